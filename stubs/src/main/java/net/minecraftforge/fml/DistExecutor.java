// Stand-in for FML's DistExecutor (not the real class): runs the client code, since the game is always Dist.CLIENT.
package net.minecraftforge.fml;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class DistExecutor {
    public interface SafeRunnable extends Runnable {}

    public interface SafeCallable<T> extends Callable<T> {}

    public interface SafeSupplier<T> extends Supplier<T> {}

    private DistExecutor() {}

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == FMLEnvironment.dist) toRun.get().run();
    }
}
