/*
 * Shuts an ExecutorService down and blocks until it has terminated, while keeping the caller's
 * interrupt status.
 */
package app.dashboard;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorShutdown {
    public static void shutdownAndAwait(ExecutorService executorService) {
        if (executorService == ForkJoinPool.commonPool() || executorService.isTerminated()) {
            return;
        }
        executorService.shutdown();
        boolean terminated = false;
        int i = 0;
        // Waits in one-day steps until the service terminates. The first interrupt escalates to
        // shutdownNow and later interrupts are ignored. Once waiting ends, the interrupt flag is
        // restored.
        do {
            try {
                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (i == 0) {
                    executorService.shutdownNow();
                    i = 1;
                }
            }
        } while (!terminated);
        if (i != 0) {
            Thread.currentThread().interrupt();
        }
    }
}
