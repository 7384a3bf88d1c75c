/*
 * Bundles an item name, a resource id and a synced count and a total count, all fixed at
 * construction.
 */
package cl.evrilia.evrilia.Business.ViewModel;

public class SyncingStatusItemVM {
    private String itemName;
    private int resourceId;
    private int totalSyncedItems;
    private int totalItems;

    /**
     * No relation between totalSyncedItems and totalItems is enforced, so a reader computing a
     * ratio must handle a totalItems of 0.
     */
    public SyncingStatusItemVM(String itemName, int resourceId, int totalSyncedItems, int totalItems) {
        this.itemName = itemName;
        this.resourceId = resourceId;
        this.totalSyncedItems = totalSyncedItems;
        this.totalItems = totalItems;
    }

    public String getItemName() {
        return itemName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getTotalSyncedItems() {
        return totalSyncedItems;
    }

    public int getTotalItems() {
        return totalItems;
    }
}
