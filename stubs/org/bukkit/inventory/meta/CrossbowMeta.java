// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * A crossbow's meta: the projectiles it is loaded with.
 */
public class CrossbowMeta extends ItemMeta {

    private final List<ItemStack> chargedProjectiles = new ArrayList<>();

    public List<ItemStack> getChargedProjectiles() {
        return chargedProjectiles;
    }

    public void addChargedProjectile(ItemStack projectile) {
        chargedProjectiles.add(projectile);
    }
}
