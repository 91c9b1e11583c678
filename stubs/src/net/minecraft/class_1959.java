// Stand-in for Minecraft's Biome (class_1959): the registry gives it its id.
package net.minecraft;

public class class_1959 {
}
