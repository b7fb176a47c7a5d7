package com.calvotra.lib.gui;

import com.calvotra.lib.utils.GUICordUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

// TODO: Add support for various inventories
public abstract class AbstractInventoryGUI implements Listener {

    protected final Inventory inv;
    protected int rows;

    /**
     * Base constructor for inventory. Inits inventory view
     *
     * @param invRows Rows in inventory view. One row is 9 slots
     * @param title Title of inventory window
     */
    public AbstractInventoryGUI(int invRows, String title) {
        // Size is rows times 9, e.g. 3 rows gives 27 slots; Bukkit needs a multiple of 9, so
        // invRows should be 1 to 6.
        this.inv = Bukkit.createInventory(null, invRows * 9, title);
        // rows is stored separately because getSize and getRowCount read it instead of the
        // inventory.
        this.rows = invRows;
    }

    /**
     * Util function to open inventory to player
     * @param ent Players' entity to open inv
     */
    public void openInventory(HumanEntity ent) {
        ent.openInventory(this.inv);
    }

    /**
     * Gets item in provided slot
     *
     * @param slot Position in inventory
     * @return Item in that position if exist
     */
    public ItemStack getItem(int slot) {
        return this.inv.getItem(slot);
    }

    /**
     * Set item at position in inventory
     *
     * @param item item to set
     * @param slot position in inventory
     */
    public void setItem(ItemStack item, int slot) {
        this.inv.setItem(slot, item);
    }

    /**
     * Set item at position in inventory
     *
     * @param item item to set
     * @param cord coordinates in x,y format
     */
    public void setItem(ItemStack item, GUICordUtils.GUICord cord) {
        this.setItem(item, cord.getSlot());
    }

    /**
     * Util for setting items in range in inventory
     *
     * @param item Item to place
     * @param min  minimal position of range. Included
     * @param max  maximal position of range.
     */
    public void fillRange(ItemStack item, int min, int max) {
        int currentSlot = min;
        // Reversed bounds are swapped, so fillRange(item, 10, 4) fills the same slots as
        // fillRange(item, 4, 10).
        if (max < min) {
            fillRange(item, max, min);
            return;
        }
        // max is excluded: min 0 and max 9 fill slots 0 to 8, and equal bounds fill nothing.
        while (currentSlot < max) {
            this.setItem(item, currentSlot);
            currentSlot++;
        }
    }


    /**
     * Util for setting items in range in inventory
     *
     * @param item Item to place
     * @param min  GUICord object of minimal position of range. Included
     * @param max  GUICord object of maximal position of range.
     */
    public void fillRange(ItemStack item, GUICordUtils.GUICord min, GUICordUtils.GUICord max) {
        this.fillRange(item, min.getSlot(), max.getSlot());
    }

    /**
     * Fill empty slots in inv
     *
     * @param fillament Item to place on empty slots
     */
    public void fillEmptySlots(ItemStack fillament) {
        // Slots that already hold an item keep it; only null or AIR slots get the filler.
        for (int i = 0; i < getSize(); i++) {
            if (this.isEmptyItem(this.inv.getItem(i))) {
                this.setItem(fillament, i);
            }
        }
    }

    public int getRowCount() {
        return this.rows;
    }

    /**
     * Can be used to get inventory size
     * @return inventory size in slots.
     */
    public int getSize() {
        return this.rows * 9;
    }

    // Event handlers here

    /**
     * Event handler for inventory click
     *
     * @param e Event to handle
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Every GUI instance gets every click event, so events for other inventories must be
        // ignored.
        if (!e.getInventory().equals(this.inv)) return;
        // Cancelling before the empty-slot check keeps players from placing or taking items
        // anywhere in this view.
        e.setCancelled(true);

        final ItemStack clickedItem = e.getCurrentItem();

        // Ignore clicks on empty slots
        if (clickedItem == null || clickedItem.getType().equals(Material.AIR)) return;

        // The cast assumes only players click; any other HumanEntity would throw here.
        final Player p = (Player) e.getWhoClicked();

        // The raw slot can point into the player's own inventory below this one, so the
        // coordinates may lie outside rows.
        onClick(p, GUICordUtils.getGUIPosition(e.getRawSlot()), e.getClick());
    }

    /**
     * Event handler for inventory drag
     *
     * @param e Event to handle
     */
    @EventHandler
    public void onInventoryClick(InventoryDragEvent e) {
        if (!e.getInventory().equals(this.inv)) return;
        // Cancelling drags stops items from being spread into the GUI slots.
        e.setCancelled(true);
    }

    /**
     * Internal util function to verify if item analogue to empty slot
     * @param item to verify
     * @return true if empty and false otherwise
     */
    protected boolean isEmptyItem(ItemStack item) {
        return (item == null || item.getType() == Material.AIR);
    }

    /**
     * Event handler for on click event
     *
     * @param p     Player that made click
     * @param cords Coordinates that clicked
     * @param type  of click
     */
    protected abstract void onClick(Player p, GUICordUtils.GUICord cords, ClickType type);
}
