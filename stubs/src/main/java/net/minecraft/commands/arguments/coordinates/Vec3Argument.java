// Stand-in for Minecraft's Vec3Argument (not the real class): "x y z", each absolute or ~relative.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3Argument.Coordinates> {
    public record Coordinates(double[] values, boolean[] relative) {
        public Vec3 resolve(Vec3 origin) {
            double[] base = {origin.f_82479_, origin.f_82480_, origin.f_82481_};
            double[] v = new double[3];
            for (int i = 0; i < 3; i++) v[i] = relative[i] ? base[i] + values[i] : values[i];
            return new Vec3(v[0], v[1], v[2]);
        }
    }

    public static Vec3Argument vec3() { return new Vec3Argument(); }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> ctx, String name) {
        return ctx.getArgument(name, Coordinates.class).resolve(ctx.getSource().getPosition());
    }

    /**
     * No ^ local coordinates and no centring: the game's default Vec3Argument adds 0.5 to
     * whole-number absolute x and z.
     */
    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') throw CommandSyntaxException.at(reader, "Incomplete (expected 3 coordinates)");
                reader.skip();
            }
            if (reader.canRead() && reader.peek() == '~') {
                reader.skip();
                relative[i] = true;
                if (!reader.canRead() || reader.peek() == ' ') continue;
            }
            values[i] = reader.readDouble();
        }
        return new Coordinates(values, relative);
    }
}
