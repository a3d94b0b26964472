// Stand-in for FML's FMLClientSetupEvent (not the real class): fired on the mod bus by ModLoader.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
