/*
 * Checks AbstractInventoryGUI on an in-process Server with one player who is not an op: placing
 * and filling items, and how its listeners treat clicks and drags. The anonymous GUI records every
 * click passed to onClick as "name x,y type", so a test can compare the clicked slot with the
 * GUICord it maps to. Tests that fire events register the GUI as a listener first. The fill test
 * calls no events and skips that step.
 */
package com.calvotra.lib.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvotra.lib.utils.GUICordUtils;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class AbstractInventoryGUITest {

    /**
     * The console goes to a null stream because nothing here reads it.
     */
    private final Server server = new Server(new File("target"), new PrintStream(OutputStream.nullOutputStream()));
    private final Player alex = server.join("Alex", false);
    private final ItemStack stone = new ItemStack(Material.STONE);
    private final ItemStack glass = new ItemStack(Material.GLASS);
    private final List<String> clicks = new ArrayList<>();
    private final AbstractInventoryGUI gui = new AbstractInventoryGUI(3, "Menu") {
        @Override
        protected void onClick(Player p, GUICordUtils.GUICord cords, ClickType type) {
            clicks.add(p.getName() + " " + cords.getX() + "," + cords.getY() + " " + type);
        }
    };

    /**
     * Fires a right click by Alex on the given inventory and slot, and reports whether any
     * listener cancelled it.
     */
    private boolean click(Inventory inventory, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(alex, inventory, slot, ClickType.RIGHT);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    private boolean drag(Inventory inventory) {
        InventoryDragEvent event = new InventoryDragEvent(inventory);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void menuHoldsItemsAndPassesClicksOn() {
        server.getPluginManager().registerEvents(gui, null);
        gui.openInventory(alex);
        assertEquals(List.of("opened inventory: Menu"), alex.getReceived());
        assertEquals(27, gui.getSize());
        // Column 2 of row 1 is slot 1*9+2 = 11, the slot checked below.
        gui.setItem(stone, new GUICordUtils.GUICord(2, 1));
        // Slot 11 keeps its stone, and glass fills the remaining slots up to 26, the last of 3
        // rows of 9.
        gui.fillEmptySlots(glass);
        assertSame(stone, gui.getItem(11));
        assertSame(glass, gui.getItem(26));
        // The click on slot 11 is cancelled and reaches onClick as column 2, row 1.
        assertTrue(click(gui.inv, 11));
        assertEquals(List.of("Alex 2,1 RIGHT"), clicks);
        assertTrue(drag(gui.inv));
    }

    @Test
    void fillRangeSwapsReversedBoundsAndLeavesMaxOut() {
        // Bounds 5,2 are swapped to 2,5 and fill slots 2, 3 and 4: the lower bound is included and
        // the upper one left out.
        gui.fillRange(stone, 5, 2);
        // Equal bounds fill no slot, so slot 7 stays empty.
        gui.fillRange(glass, 7, 7);
        assertNull(gui.getItem(1));
        for (int slot = 2; slot < 5; slot++) assertSame(stone, gui.getItem(slot));
        assertNull(gui.getItem(5));
        assertNull(gui.getItem(7));
    }

    @Test
    void clicksOnEmptySlotsAndEventsOfOtherInventoriesAreLeftAlone() {
        server.getPluginManager().registerEvents(gui, null);
        Inventory other = Bukkit.createInventory(null, 9, "Other");
        other.setItem(0, stone);
        // A click on an empty slot of the menu is still cancelled, but it is not passed to
        // onClick, as the empty clicks list shows.
        assertTrue(click(gui.inv, 0));
        // Events on another inventory stay uncancelled, even when the clicked slot holds an item.
        assertFalse(click(other, 0));
        assertFalse(drag(other));
        assertTrue(clicks.isEmpty());
    }
}
