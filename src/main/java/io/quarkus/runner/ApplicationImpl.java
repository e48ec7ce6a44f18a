/*
 * Starts and stops the whole server in one fixed sequence. doStart reads the configuration into
 * Config's static roots and fills a StartupContext with values under string keys. It then runs
 * four deploy tasks that read those values and add their own, and takes the Undertow servlet
 * context and request handler back out by key. bootHibernate builds the session factory behind the
 * PlanRepository that is put on the servlet context, where every REST resource looks it up. doStop
 * closes what doStart opened and reads the fields doStart set, so it needs a completed start.
 */
package io.quarkus.runner;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.deployment.steps.ThreadPoolSetup$createExecutor_2117483448;
import io.quarkus.deployment.steps.UndertowBuildStep$boot_761526869;
import io.quarkus.deployment.steps.UndertowBuildStep$build955877346;
import io.quarkus.deployment.steps.UndertowBuildStep$servletContextBean_1962634234;
import io.quarkus.hibernate.orm.runtime.customized.QuarkusRuntimeProxyFactoryFactory;
import io.quarkus.hibernate.orm.runtime.proxies.PreGeneratedProxies;
import io.quarkus.hibernate.orm.runtime.proxies.ProxyDefinitions;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.BlockingOperationControl;
import io.quarkus.runtime.IOThreadDetector;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.RoutingContext;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.servlet.ServletContext;

import org.bravotia.vehiclerouting.plugin.persistence.DistanceEntity;
import org.bravotia.vehiclerouting.plugin.persistence.LocationEntity;
import org.bravotia.vehiclerouting.plugin.persistence.PlanRepository;
import org.bravotia.vehiclerouting.plugin.persistence.VehicleEntity;
import org.hibernate.SessionFactory;
import org.hibernate.boot.Metadata;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceInitiator;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.bytecode.spi.ProxyFactoryFactory;
import org.hibernate.service.spi.ServiceRegistryImplementor;
import org.jboss.logging.Logger;

/**
 * The application that Quarkus.run starts. It stores the values the startup tasks read, runs the
 * tasks, boots Hibernate and serves the Undertow handler on a Vert.x HTTP server.
 */
public class ApplicationImpl extends Application {
    private static final Logger LOG = Logger.getLogger(ApplicationImpl.class);

    private StartupContext startupContext;
    private SessionFactory sessionFactory;
    private Vertx vertx;

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        // Gives the delayed log handler a default handler before anything else runs, so that
        // messages logged from here on, including the startup line below, are written out.
        InitialConfigurator.DELAYED_HANDLER.setHandlers(new java.util.logging.Handler[] { InitialConfigurator.createDefaultHandler() });
        try {
            // Must come first: the deploy tasks and the listen call read the static roots that
            // readConfig fills, for example Config.HttpConfiguration_2.port.
            Config.readConfig();
            // Application.stop runs the graceful shutdown, which needs its listeners: there are none.
            new ShutdownRecorder(ConfigInstantiator.handleObject(ShutdownConfig::new)).setListeners(List.of());
            StartupContext ctx = new StartupContext();
            // Kept in a field because doStop closes it.
            startupContext = ctx;
            ShutdownContext shutdownContext = (ShutdownContext) ctx.getValue("io.quarkus.runtime.ShutdownContext");
            VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
            // The thread factory and the execution context handler are stored under the keys
            // ThreadPoolSetup reads, so both must be in place before its deploy call.
            ctx.putValue("proxykey21", vertxCoreRecorder.createThreadFactory(LaunchMode.NORMAL));
            ctx.putValue("proxykey41", vertxCoreRecorder.executionContextHandler());
            // Makes the Vert.x detector the only IO thread detector that BlockingOperationControl
            // consults.
            BlockingOperationControl.setIoThreadDetector(new IOThreadDetector[] { vertxCoreRecorder.detector() });
            ArcRecorder arcRecorder = new ArcRecorder();
            ArcContainer container = arcRecorder.initContainer(shutdownContext, null);
            ctx.putValue("proxykey97", arcRecorder.initBeanContainer(container, List.of()));
            // ThreadPoolSetup reads "proxykey21" and "proxykey41", UndertowBuildStep.build reads
            // "proxykey97", and UndertowBuildStep.boot reads what ThreadPoolSetup and build store.
            new UndertowBuildStep$servletContextBean_1962634234().deploy(ctx);
            new ThreadPoolSetup$createExecutor_2117483448().deploy(ctx);
            new UndertowBuildStep$build955877346().deploy(ctx);
            new UndertowBuildStep$boot_761526869().deploy(ctx);

            // The session factory must exist before the repository below is built around it; a
            // Hibernate SessionFactory is a JPA EntityManagerFactory, which is the type
            // PlanRepository takes.
            sessionFactory = bootHibernate();
            // The deploy calls above store this servlet context supplier, so the lookup has to
            // follow them.
            ServletContext servletContext = ((Supplier<ServletContext>) ctx.getValue("proxykey62")).get();
            // Every REST resource reads the repository back from this attribute under the class
            // name, so this key and theirs must stay the same.
            servletContext.setAttribute(PlanRepository.class.getName(), new PlanRepository(sessionFactory));

            vertx = Vertx.vertx();
            Router router = Router.router(vertx);
            // A route with no path matches every request and hands it to the Undertow handler that
            // the deploy tasks stored.
            router.route().handler((Handler<RoutingContext>) ctx.getValue("proxykey112"));
            // get blocks until the server is bound to the configured port; a failed bind throws
            // here and ends the start through the catch below.
            vertx.createHttpServer().requestHandler(router).listen(Config.HttpConfiguration_2.port)
                    .toCompletionStage().toCompletableFuture().get();
            LOG.infof("%s started. Listening on: http://localhost:%d", getName(), Config.HttpConfiguration_2.port);
        } catch (Exception e) {
            // Any failure, checked or not, is wrapped with the application name, so the caller of
            // start sees one RuntimeException.
            throw new RuntimeException("Failed to start " + getName(), e);
        }
    }

    /**
     * Registers the pre-generated proxies, so that Hibernate builds each lazy reference from its
     * class instead of generating one.
     */
    private static SessionFactory bootHibernate() {
        PreGeneratedProxies proxies = new PreGeneratedProxies();
        // The map is filled in place, and the proxies object that holds it goes to
        // ProxyDefinitions once the metadata exists; four classes are listed, each with
        // HibernateProxy as its one interface.
        Map<String, PreGeneratedProxies.ProxyClassDetailsHolder> proxyClasses = proxies.getProxies();
        Set<String> proxyInterfaces = Set.of("org.hibernate.proxy.HibernateProxy");
        proxyClasses.put("org.bravotia.vehiclerouting.plugin.persistence.DistanceEntity", new PreGeneratedProxies.ProxyClassDetailsHolder(
                "org.bravotia.vehiclerouting.plugin.persistence.DistanceEntity$HibernateProxy$Px73opNV", proxyInterfaces));
        proxyClasses.put("org.bravotia.vehiclerouting.plugin.persistence.DistanceKey", new PreGeneratedProxies.ProxyClassDetailsHolder(
                "org.bravotia.vehiclerouting.plugin.persistence.DistanceKey$HibernateProxy$mzpq7J4J", proxyInterfaces));
        proxyClasses.put("org.bravotia.vehiclerouting.plugin.persistence.LocationEntity", new PreGeneratedProxies.ProxyClassDetailsHolder(
                "org.bravotia.vehiclerouting.plugin.persistence.LocationEntity$HibernateProxy$DqcaaHhL", proxyInterfaces));
        proxyClasses.put("org.bravotia.vehiclerouting.plugin.persistence.VehicleEntity", new PreGeneratedProxies.ProxyClassDetailsHolder(
                "org.bravotia.vehiclerouting.plugin.persistence.VehicleEntity$HibernateProxy$zbcCoUlG", proxyInterfaces));
        // The proxy definitions come from the metadata, which needs the registry first. Hibernate
        // asks for the ProxyFactoryFactory only when it builds the session factory.
        ProxyDefinitions[] proxyDefinitions = new ProxyDefinitions[1];
        // Replaces Hibernate's own ProxyFactoryFactory with the Quarkus one, which works from the
        // proxy definitions.
        StandardServiceRegistryBuilder registry = new StandardServiceRegistryBuilder()
                .addInitiator(new StandardServiceInitiator<ProxyFactoryFactory>() {
                    @Override
                    public Class<ProxyFactoryFactory> getServiceInitiated() {
                        return ProxyFactoryFactory.class;
                    }

                    @Override
                    public ProxyFactoryFactory initiateService(Map configurationValues, ServiceRegistryImplementor registry) {
                        // Reads the array slot when Hibernate calls, not when the initiator is
                        // registered, so it sees the definitions stored later; a one-element array
                        // is used because a captured local must be effectively final.
                        return new QuarkusRuntimeProxyFactoryFactory(proxyDefinitions[0]);
                    }
                });
        // Only these three entity classes are registered; DistanceKey comes in as the embedded id
        // of DistanceEntity.
        Metadata metadata = new MetadataSources(registry.build())
                .addAnnotatedClass(LocationEntity.class)
                .addAnnotatedClass(VehicleEntity.class)
                .addAnnotatedClass(DistanceEntity.class)
                .buildMetadata();
        // Fills the slot the initiator reads; moving this after buildSessionFactory would hand the
        // proxy factory a null.
        proxyDefinitions[0] = ProxyDefinitions.createFromMetadata(metadata, proxies);
        return metadata.buildSessionFactory();
    }

    @Override
    protected void doStop() {
        // Closes Vert.x first and waits for it, so the HTTP server stops taking requests before
        // the session factory they use is closed last.
        vertx.close().toCompletionStage().toCompletableFuture().join();
        startupContext.close();
        sessionFactory.close();
    }

    @Override
    public String getName() {
        // Used in the startup log line and in the start failure message.
        return "vehicle-routing";
    }
}
