// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * A player's inventory, of which only the main hand is kept. It holds AIR when empty.
 */
public class PlayerInventory {

    private ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        itemInMainHand = item;
    }
}
