/*
 * Exposes the servlet context to later tasks: a recorder built with an empty RuntimeValue produces
 * servletContextSupplier(), and that supplier is stored under proxykey62 in the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;

public class UndertowBuildStep$servletContextBean_1962634234 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("UndertowBuildStep.servletContextBean");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext ctx, Object[] slots) {
        RuntimeValue emptyValue = new RuntimeValue();
        slots[0] = new UndertowDeploymentRecorder(emptyValue);
        ctx.putValue("proxykey62", ((UndertowDeploymentRecorder) slots[0]).servletContextSupplier());
    }
}
