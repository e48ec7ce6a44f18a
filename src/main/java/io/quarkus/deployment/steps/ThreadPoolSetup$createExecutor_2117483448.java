/*
 * Runs at startup to build the executor. It wraps the thread-pool configuration in an
 * ExecutorRecorder and gathers four inputs: the shutdown context, the NORMAL launch mode, a thread
 * factory and a context handler. It stores what setupRunTime returns under proxykey46, where the
 * Undertow boot task later reads it as its ExecutorService.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor_2117483448 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext ctx, Object[] slots) {
        slots[2] = Config.ThreadPoolConfig;
        ThreadPoolConfig config = (ThreadPoolConfig) slots[2];
        slots[0] = new ExecutorRecorder(config);
        Object shutdownContext = ctx.getValue("io.quarkus.runtime.ShutdownContext");
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        // proxykey21 and proxykey41 must already be stored by earlier tasks; the casts below turn
        // them into ThreadFactory and ContextHandler, and a value of another type fails with
        // ClassCastException.
        Object threadFactory = ctx.getValue("proxykey21");
        Object contextHandler = ctx.getValue("proxykey41");
        ctx.putValue("proxykey46", ((ExecutorRecorder) slots[0]).setupRunTime((ShutdownContext) shutdownContext,
                launchMode,
                (ThreadFactory) threadFactory,
                (ContextHandler) contextHandler));
    }
}
