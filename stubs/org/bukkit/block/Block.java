// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

/**
 * One block position of a world, read from and written to that world's blocks.
 */
public class Block {

    private final Map<List<Integer>, Material> blocks;
    private final List<Integer> position;

    public Block(Map<List<Integer>, Material> blocks, List<Integer> position) {
        this.blocks = blocks;
        this.position = position;
    }

    public Material getType() {
        return blocks.getOrDefault(position, Material.AIR);
    }

    public void setType(Material type) {
        blocks.put(position, type);
    }
}
