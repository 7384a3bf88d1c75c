/*
 * Value object holding an item id, an icon id and a text; all three are set once in the
 * constructor and only read back through getters, and none of them is checked.
 */
package cl.evrilia.evrilia.Adapters.Views;

public class DrawerItem {

    private int itemId,iconId;
    private String text;

    public DrawerItem(int itemId, int iconId, String text){
        this.itemId = itemId;
        this.iconId = iconId;
        this.text = text;
    }

    public int getItemId(){
        return itemId;
    }

    public int getIconId(){
        return iconId;
    }

    public String getText(){
        return text;
    }
}
