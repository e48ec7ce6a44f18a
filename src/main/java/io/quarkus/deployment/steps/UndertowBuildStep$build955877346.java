/*
 * Assembles and boots the servlet deployment at startup. deploy_0 fills a set of static resource
 * paths and a set of their directories, creates the deployment, stores it under proxykey105 and
 * reads it back from there for every later call. It registers the REST filter and maps it to the
 * servlet named default, then adds init parameters, a handlers-conf extension and a session
 * listener. Finally it boots the container and stores the result under proxykey110, which the boot
 * task reads as its DeploymentManager; each step after creation needs proxykey105 already present,
 * so the order matters.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;
import io.quarkus.undertow.runtime.UndertowHandlersConfServletExtension;

import java.util.HashSet;

import javax.servlet.DispatcherType;

public class UndertowBuildStep$build955877346 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("UndertowBuildStep.build");
        // Eight slots hold the locals of deploy_0; several pairs alias one object, for example
        // slots 2 and 3 hold the same resource set.
        deploy_0(startupContext, new Object[8]);
    }

    public void deploy_0(StartupContext ctx, Object[] slots) {
        // One try covers every step, because Class.forName declares the checked
        // ClassNotFoundException and the recorder calls may throw; the catch rethrows any
        // Throwable unchanged through sneakyThrow, so a failure stops all remaining registrations.
        try {
            // This recorder wraps an empty RuntimeValue, unlike the boot task, whose recorder
            // wraps the HTTP configuration.
            RuntimeValue emptyValue = new RuntimeValue();
            slots[0] = new UndertowDeploymentRecorder(emptyValue);
            // Holds every file path, relative to the resource root, that the deployment treats as
            // present; as a HashSet it drops repeated paths and keeps no order.
            slots[2] = new HashSet<>();
            HashSet resources = (HashSet) slots[2];
            // Each entry must match a file name exactly, including the hex segment before the
            // extension; a file whose name is not listed here is not in the known-files set handed
            // to createDeployment.
            resources.add("static/media/overpass-bold-italic.c0b5bb3c.woff");
            resources.add("static/media/pfbg_768@2x.0099dea3.jpg");
            resources.add("static/media/overpass-heavy.196bf61d.ttf");
            resources.add("static/js/2.572660b9.chunk.js.LICENSE.txt");
            resources.add("static/media/pficon.f907e666.ttf");
            resources.add("static/media/fa-solid-900.80c404ff.ttf");
            resources.add("static/media/overpass-semibold-italic.4e4b8fd4.ttf");
            resources.add("service-worker.js");
            resources.add("static/media/overpass-extralight.7a42efd1.ttf");
            resources.add("static/js/main.9a80bc91.chunk.js");
            resources.add("static/media/overpass-thin.94f49172.woff");
            resources.add("static/media/overpass-italic.6a8cb294.eot");
            resources.add("static/media/overpass-mono-bold.75f6145e.woff");
            resources.add("static/css/main.17673517.chunk.css.map");
            resources.add("static/media/overpass-light-italic.df98f835.ttf");
            resources.add("static/media/background-filter.2a736c5d.svg");
            resources.add("static/media/overpass-bold.d031db25.woff2");
            resources.add("static/media/fa-solid-900.27603739.svg");
            resources.add("static/media/overpass-mono-regular.96c8503e.eot");
            resources.add("static/media/overpass-extrabold-italic.cd4ba352.woff2");
            // Top-level files such as this one have no directory prefix, which is why the
            // directory set below includes the empty string.
            resources.add("if_big_house-home_2222740.png");
            resources.add("asset-manifest.json");
            resources.add("static/media/RedHatDisplay-Medium.3efbce15.woff");
            resources.add("static/media/overpass-bold-italic.a3014aca.woff2");
            resources.add("static/media/overpass-regular.f3dbad81.ttf");
            resources.add("static/media/RedHatDisplay-Regular.b7abb289.eot");
            resources.add("static/media/RedHatDisplay-Medium.ef579f02.eot");
            resources.add("static/media/overpass-light.f3914c0c.ttf");
            resources.add("static/js/2.572660b9.chunk.js.map");
            resources.add("static/media/RedHatText-Medium.24cf08a2.woff");
            resources.add("static/media/overpass-mono-light.326c58fb.eot");
            resources.add("static/media/overpass-semibold-italic.d91e16a1.woff2");
            resources.add("static/media/RedHatDisplay-Bold.0743d535.eot");
            resources.add("static/media/overpass-thin.964a9d1d.eot");
            resources.add("static/media/overpass-mono-semibold.404c69d4.woff");
            resources.add("static/media/overpass-extralight-italic.85914371.woff2");
            resources.add("static/media/overpass-mono-light.3be32ac5.ttf");
            resources.add("static/js/main.9a80bc91.chunk.js.map");
            resources.add("static/media/pfbg_992@2x.1423e11e.jpg");
            resources.add("static/media/pficon.4f40e753.eot");
            resources.add("static/media/RedHatText-Regular.1fe9936f.eot");
            resources.add("static/media/overpass-semibold-italic.73eb8e6d.eot");
            resources.add("static/js/runtime-main.7b1b0640.js.map");
            resources.add("static/media/overpass-italic.5f705c0e.ttf");
            resources.add("static/media/overpass-heavy.7fe4082d.eot");
            resources.add("static/media/overpass-mono-regular.88c46de6.ttf");
            resources.add("static/media/overpass-heavy.33b983b6.woff2");
            resources.add("static/media/pfbg_768.c9839717.jpg");
            resources.add("static/media/overpass-mono-semibold.3eade9d0.ttf");
            resources.add("static/media/overpass-extrabold-italic.83caef4a.woff");
            resources.add("static/media/overpass-extralight.453031be.eot");
            resources.add("static/media/overpass-regular.02d9e0ef.woff2");
            resources.add("static/media/overpass-mono-bold.433b5c73.eot");
            resources.add("static/media/overpass-heavy-italic.9a846a97.woff");
            resources.add("static/media/fa-solid-900.5dc01cfc.woff2");
            resources.add("static/media/overpass-bold-italic.ad84fcd4.eot");
            resources.add("static/media/overpass-extralight.86fd9ea3.woff");
            resources.add("static/js/2.572660b9.chunk.js");
            resources.add("static/media/overpass-italic.f45ba39e.woff2");
            resources.add("static/media/overpass-extrabold.5174bc0e.ttf");
            resources.add("static/media/pfbg_576@2x.b48e77bc.jpg");
            resources.add("static/media/overpass-light-italic.5b90b726.woff");
            resources.add("static/media/overpass-semibold-italic.e244fb96.woff");
            resources.add("static/media/overpass-thin.69bb205a.ttf");
            resources.add("static/media/overpass-light-italic.6715ec5e.woff2");
            resources.add("static/media/overpass-heavy-italic.fc408a5c.ttf");
            resources.add("static/media/overpass-extrabold.b184d3d7.eot");
            resources.add("static/media/overpass-italic.0010a44b.woff");
            resources.add("static/media/overpass-semibold.5ee7acc2.eot");
            resources.add("static/media/pficon.7382cd2e.woff2");
            resources.add("static/media/overpass-light.b065f905.eot");
            resources.add("static/media/pficon.f45433f4.svg");
            resources.add("static/css/2.8a3f0fe7.chunk.css");
            resources.add("static/media/RedHatDisplay-Regular.c3950820.woff");
            resources.add("static/media/pficon.efcb4963.woff");
            resources.add("static/media/overpass-extralight-italic.07d68df8.ttf");
            resources.add("if_big_house-home_2222740_shadow.png");
            resources.add("index.html");
            resources.add("static/media/overpass-light-italic.14564a08.eot");
            resources.add("static/media/overpass-bold-italic.a7525e62.ttf");
            resources.add("static/media/pfbg_576.85341a9c.jpg");
            resources.add("static/media/overpass-heavy.42aa590b.woff");
            resources.add("static/media/overpass-extrabold-italic.1120bb04.ttf");
            resources.add("static/media/overpass-semibold.aabbde80.ttf");
            resources.add("static/media/fa-solid-900.2e302fa4.eot");
            resources.add("static/media/RedHatText-Regular.4e6142a1.woff");
            resources.add("static/media/overpass-mono-bold.525102cd.ttf");
            resources.add("static/media/overpass-mono-semibold.b430c0bc.eot");
            resources.add("static/media/pfbg_2000.4f598944.jpg");
            resources.add("static/media/RedHatText-Medium.8c35089c.eot");
            resources.add("static/media/overpass-light.c97e1959.woff2");
            resources.add("static/media/RedHatDisplay-Bold.7f65e7c7.woff");
            resources.add("static/media/overpass-thin-italic.16380cc4.woff2");
            resources.add("static/media/overpass-extrabold-italic.0e4f5b12.eot");
            resources.add("static/js/runtime-main.7b1b0640.js");
            resources.add("static/css/2.8a3f0fe7.chunk.css.map");
            resources.add("static/media/overpass-extralight.c5791995.woff2");
            resources.add("static/css/main.17673517.chunk.css");
            resources.add("static/media/overpass-mono-regular.cf00f67f.woff");
            resources.add("static/media/fa-solid-900.a8eedaad.woff");
            resources.add("static/media/overpass-extralight-italic.b4ac9dd8.woff");
            resources.add("static/media/overpass-heavy-italic.77a29c6c.woff2");
            resources.add("favicon.ico");
            resources.add("static/media/overpass-extrabold.6e768ba3.woff2");
            resources.add("static/media/overpass-thin.8c022f6d.woff2");
            // The only file under assets/images; its parent paths assets and assets/images both
            // appear in the directory set.
            resources.add("assets/images/optaPlannerLogoDarkBackground200px.png");
            resources.add("precache-manifest.af8ca417e4fe9437fa3a06cb1e7db459.js");
            resources.add("static/media/overpass-thin-italic.2ad7b693.ttf");
            resources.add("static/media/overpass-regular.7b93997b.woff");
            resources.add("static/media/overpass-mono-regular.052fe015.woff2");
            resources.add("static/media/pfbg_1200.04bbcd23.jpg");
            resources.add("static/media/overpass-regular.7053cc87.eot");
            resources.add("static/media/overpass-extrabold.1168ce1e.woff");
            resources.add("static/media/overpass-mono-bold.6cb4a77b.woff2");
            resources.add("static/media/overpass-semibold.ec228a39.woff");
            resources.add("static/media/overpass-mono-light.d34d136b.woff2");
            resources.add("static/media/overpass-semibold.ca834120.woff2");
            resources.add("static/media/overpass-thin-italic.a452cd38.eot");
            resources.add("static/media/overpass-light.3875601d.woff");
            resources.add("static/media/overpass-thin-italic.849bc426.woff");
            resources.add("static/media/overpass-mono-semibold.b199b8f9.woff2");
            resources.add("static/media/overpass-bold.1be69fa3.eot");
            resources.add("static/media/overpass-extralight-italic.5a7110dd.eot");
            resources.add("manifest.json");
            resources.add("static/media/overpass-heavy-italic.e171c10c.eot");
            resources.add("static/media/overpass-mono-light.773ec666.woff");
            resources.add("static/media/overpass-bold.03f13d81.ttf");
            resources.add("static/media/overpass-bold.c6179bc8.woff");
            slots[3] = resources;
            // Lists every directory that holds a listed file, plus each ancestor: static/media
            // implies static, and root files such as index.html imply the empty string. A file
            // added in a new folder would need that folder and any missing ancestors here to keep
            // the two sets consistent.
            slots[4] = new HashSet<>();
            HashSet directories = (HashSet) slots[4];
            directories.add("");
            directories.add("static/js");
            directories.add("static");
            directories.add("assets");
            directories.add("assets/images");
            directories.add("static/media");
            directories.add("static/css");
            // Stored in slot 5 and read back from there rather than from slot 4, though both refer
            // to the same set.
            slots[5] = directories;
            // knownFiles and knownDirectories are the same set objects built above, read back
            // through slots 3 and 5.
            HashSet knownFiles = (HashSet) slots[3];
            HashSet knownDirectories = (HashSet) slots[5];
            // valueOf with the fixed name NORMAL yields the LaunchMode.NORMAL constant; the same
            // lookup is repeated for the boot call further down.
            LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
            Object shutdownContext = ctx.getValue("io.quarkus.runtime.ShutdownContext");
            UndertowDeploymentRecorder recorder = (UndertowDeploymentRecorder) slots[0];
            // Creates the deployment and stores it under proxykey105 before anything reads that
            // key; every later call fetches it from the context again rather than from a local
            // variable. Besides the resource sets, launch mode and shutdown context, the arguments
            // are the literals "test", "/", "UTF-8", true and three nulls.
            ctx.putValue("proxykey105", recorder.createDeployment("test",
                    knownFiles,
                    knownDirectories,
                    launchMode,
                    (ShutdownContext) shutdownContext,
                    "/",
                    "UTF-8",
                    null,
                    null,
                    true,
                    null));
            // Loads the filter class by name through the thread's context class loader and
            // initializes it, because the second argument is true; if the class is absent,
            // ClassNotFoundException leaves through the catch below.
            Class filterClass = Class.forName("io.quarkus.resteasy.runtime.ResteasyFilter", true, Thread.currentThread().getContextClassLoader());
            // proxykey97 is read as a BeanContainer for the filter, the listener and the boot
            // call; nothing in this method writes it, so an earlier task must have stored it.
            Object filterBeanContainer = ctx.getValue("proxykey97");
            // Registers the filter under the name javax.ws.rs.core.Application and keeps the
            // registration result under proxykey107.
            ctx.putValue("proxykey107", recorder.registerFilter((RuntimeValue) ctx.getValue("proxykey105"),
                    "javax.ws.rs.core.Application",
                    filterClass,
                    true,
                    (BeanContainer) filterBeanContainer,
                    null));
            // The filter is mapped to the servlet named default once for each of REQUEST, FORWARD
            // and INCLUDE, so it also runs for forwarded and included requests; the ERROR and
            // ASYNC dispatcher types are not mapped.
            DispatcherType requestType = DispatcherType.valueOf("REQUEST");
            recorder.addFilterServletNameMapping((RuntimeValue) ctx.getValue("proxykey105"),
                    "javax.ws.rs.core.Application",
                    "default",
                    requestType);
            DispatcherType forwardType = DispatcherType.valueOf("FORWARD");
            recorder.addFilterServletNameMapping((RuntimeValue) ctx.getValue("proxykey105"),
                    "javax.ws.rs.core.Application",
                    "default",
                    forwardType);
            DispatcherType includeType = DispatcherType.valueOf("INCLUDE");
            recorder.addFilterServletNameMapping((RuntimeValue) ctx.getValue("proxykey105"),
                    "javax.ws.rs.core.Application",
                    "default",
                    includeType);
            // RESTEasy reads these servlet init parameters from the deployment; this one names the
            // injector factory class it should use.
            recorder.addServletInitParameter((RuntimeValue) ctx.getValue("proxykey105"),
                    "resteasy.injector.factory",
                    "io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
            // The comma-separated providers value names each provider class to register; because
            // resteasy.use.builtin.providers is set to false below, this list rather than
            // RESTEasy's built-in provider registration decides which providers are used.
            recorder.addServletInitParameter((RuntimeValue) ctx.getValue("proxykey105"),
                    "resteasy.providers",
                    "org.jboss.resteasy.plugins.providers.sse.SseEventProvider,io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver,org.jboss.resteasy.plugins.providers.DefaultTextPlain,io.quarkus.resteasy.runtime.vertx.JsonObjectWriter,org.jboss.resteasy.plugins.providers.ReactiveStreamProvider,org.jboss.resteasy.plugins.interceptors.CacheControlFeature,org.jboss.resteasy.plugins.interceptors.ServerContentEncodingAnnotationFeature,org.jboss.resteasy.plugins.providers.CompletionStageProvider,org.jboss.resteasy.plugins.interceptors.ClientContentEncodingAnnotationFeature,io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper,org.jboss.resteasy.plugins.providers.DefaultNumberWriter,org.jboss.resteasy.plugins.providers.jackson.ResteasyJackson2Provider,org.jboss.resteasy.plugins.providers.jackson.UnrecognizedPropertyExceptionHandler,io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer,io.quarkus.resteasy.runtime.vertx.JsonArrayReader,io.quarkus.resteasy.runtime.vertx.JsonObjectReader,org.jboss.resteasy.plugins.providers.FileProvider,io.quarkus.resteasy.runtime.ForbiddenExceptionMapper,io.quarkus.resteasy.runtime.CompositeExceptionMapper,org.jboss.resteasy.plugins.interceptors.MessageSanitizerContainerResponseFilter,org.jboss.resteasy.plugins.providers.jackson.PatchMethodFilter,io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper,org.jboss.resteasy.plugins.providers.MultiValuedParamConverterProvider,org.jboss.resteasy.plugins.providers.ByteArrayProvider,org.jboss.resteasy.plugins.providers.DefaultBooleanWriter,org.jboss.resteasy.plugins.providers.StringTextStar,io.quarkus.resteasy.runtime.vertx.JsonArrayWriter,io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper,io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper,org.jboss.resteasy.plugins.providers.StreamingOutputProvider,org.jboss.resteasy.plugins.providers.ReaderProvider,org.jboss.resteasy.plugins.providers.sse.SseEventSinkInterceptor,org.jboss.resteasy.plugins.providers.DataSourceProvider,org.jboss.resteasy.plugins.providers.AsyncStreamingOutputProvider,org.jboss.resteasy.plugins.providers.FileRangeWriter,org.jboss.resteasy.plugins.providers.InputStreamProvider");
            // Lists the scanned resource classes as one comma-separated string; a resource class
            // missing here is not among the scanned resources given to RESTEasy.
            recorder.addServletInitParameter((RuntimeValue) ctx.getValue("proxykey105"),
                    "resteasy.scanned.resources",
                    "org.bravotia.vehiclerouting.plugin.rest.DemoResource,org.bravotia.vehiclerouting.plugin.rest.ServerInfoResource,org.bravotia.vehiclerouting.plugin.rest.VehicleResource,org.bravotia.vehiclerouting.plugin.rest.DataSetDownloadResource,org.bravotia.vehiclerouting.plugin.rest.ClearResource,org.bravotia.vehiclerouting.plugin.rest.RouteEventResource,org.bravotia.vehiclerouting.plugin.rest.LocationResource");
            // Value false, paired with the explicit providers list above.
            recorder.addServletInitParameter((RuntimeValue) ctx.getValue("proxykey105"),
                    "resteasy.use.builtin.providers",
                    "false");
            // The mapping prefix / matches the "/" passed when the deployment was created.
            recorder.addServletInitParameter((RuntimeValue) ctx.getValue("proxykey105"),
                    "resteasy.servlet.mapping.prefix",
                    "/");
            // ArcUndeclaredThrowableException is listed as unwrapped, so RESTEasy looks at its
            // cause when choosing an exception mapper.
            recorder.addServletInitParameter((RuntimeValue) ctx.getValue("proxykey105"),
                    "resteasy.unwrapped.exceptions",
                    "io.quarkus.arc.ArcUndeclaredThrowableException");
            // Slots 6 and 7 hold the same extension instance, which is then passed to
            // addServletExtension.
            slots[6] = new UndertowHandlersConfServletExtension();
            slots[7] = slots[6];
            recorder.addServletExtension((RuntimeValue) ctx.getValue("proxykey105"), (UndertowHandlersConfServletExtension) slots[7]);
            // The session listener class is loaded and initialized the same way as the filter
            // class.
            Class listenerClass = Class.forName("io.quarkus.undertow.runtime.HttpSessionContext", true, Thread.currentThread().getContextClassLoader());
            Object listenerBeanContainer = ctx.getValue("proxykey97");
            // Registration goes to the deployment fetched again from proxykey105, using the bean
            // container from proxykey97.
            recorder.registerListener((RuntimeValue) ctx.getValue("proxykey105"), listenerClass, (BeanContainer) listenerBeanContainer);
            // The boot call runs last, after the filter, mappings, init parameters, extension and
            // listener are all attached to the deployment under proxykey105; its result under
            // proxykey110 is what the boot task passes to startUndertow.
            Object bootBeanContainer = ctx.getValue("proxykey97");
            LaunchMode bootLaunchMode = LaunchMode.valueOf("NORMAL");
            Object bootShutdownContext = ctx.getValue("io.quarkus.runtime.ShutdownContext");
            ctx.putValue("proxykey110", recorder.bootServletContainer((RuntimeValue) ctx.getValue("proxykey105"),
                    (BeanContainer) bootBeanContainer,
                    bootLaunchMode,
                    (ShutdownContext) bootShutdownContext));
        } catch (Throwable t) {
            // sneakyThrow always throws, so this throw never runs; it only tells Java that the
            // path ends here.
            throw sneakyThrow(t);
        }
    }

    /**
     * Casting to the inferred unchecked T lets a checked Throwable leave a method that declares
     * none; erasure gives the cast no runtime effect, so the original exception object is what
     * gets thrown.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
