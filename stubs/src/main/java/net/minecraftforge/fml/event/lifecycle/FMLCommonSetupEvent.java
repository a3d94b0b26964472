// Stand-in for FML's FMLCommonSetupEvent (not the real class): fired on the mod bus by ModLoader.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
