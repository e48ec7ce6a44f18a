/*
 * Starts the Undertow servlet server during startup. deploy_0 builds an UndertowDeploymentRecorder
 * around the HTTP configuration and passes startUndertow the shutdown context, the executor stored
 * under proxykey46 by the thread-pool task, the deployment manager stored under proxykey110 by the
 * build task, an empty list and the servlet runtime configuration. The result goes under
 * proxykey112, so both earlier tasks must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.undertow.runtime.ServletRuntimeConfig;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.undertow.servlet.api.DeploymentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class UndertowBuildStep$boot_761526869 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("UndertowBuildStep.boot");
        deploy_0(startupContext, new Object[6]);
    }

    public void deploy_0(StartupContext ctx, Object[] slots) {
        slots[5] = Config.HttpConfiguration_2;
        HttpConfiguration httpConfiguration = (HttpConfiguration) slots[5];
        RuntimeValue httpConfigurationValue = new RuntimeValue(httpConfiguration);
        slots[0] = new UndertowDeploymentRecorder(httpConfigurationValue);
        // The list is new and empty when handed to startUndertow; slots 2 and 3 refer to the same
        // instance.
        slots[2] = new ArrayList();
        slots[3] = slots[2];
        slots[4] = Config.ServletRuntimeConfig_2;
        Object shutdownContext = ctx.getValue("io.quarkus.runtime.ShutdownContext");
        Object executor = ctx.getValue("proxykey46");
        Object deploymentManager = ctx.getValue("proxykey110");
        List list = (List) slots[3];
        ServletRuntimeConfig servletRuntimeConfig = (ServletRuntimeConfig) slots[4];
        try {
            ctx.putValue("proxykey112", ((UndertowDeploymentRecorder) slots[0]).startUndertow((ShutdownContext) shutdownContext,
                    (ExecutorService) executor,
                    (DeploymentManager) deploymentManager,
                    list,
                    servletRuntimeConfig));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Relies on erasure: T is inferred as RuntimeException at the call site, so a checked
     * exception from startUndertow propagates unchanged without being declared or wrapped; the
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
