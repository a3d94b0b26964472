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

    public static void safeRunWhenOn(Dist dist, Supplier<SafeRunnable> toRun) {
        if (dist == FMLEnvironment.dist) toRun.get().run();
    }

    public static <T> T unsafeCallWhenOn(Dist dist, Supplier<Callable<T>> toCall) {
        if (dist != FMLEnvironment.dist) return null;
        try {
            return toCall.get().call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> T safeCallWhenOn(Dist dist, Supplier<SafeCallable<T>> toCall) {
        return unsafeCallWhenOn(dist, toCall::get);
    }

    public static <T> T unsafeRunForDist(Supplier<Supplier<T>> client, Supplier<Supplier<T>> server) {
        return (FMLEnvironment.dist == Dist.CLIENT ? client : server).get().get();
    }

    public static <T> T safeRunForDist(Supplier<SafeSupplier<T>> client, Supplier<SafeSupplier<T>> server) {
        return (FMLEnvironment.dist == Dist.CLIENT ? client : server).get().get();
    }
}
