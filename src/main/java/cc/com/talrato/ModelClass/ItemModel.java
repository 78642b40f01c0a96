/*
 * Plain holder for a listed item's address, id, image string, name and coordinates, all kept as
 * strings.
 */
package cc.com.talrato.ModelClass;

public class ItemModel {

    private String itemAddress;
    private String itemID;
    private String itemImageString;
    private String itemName;
    private String itemLatitude;
    private String itemLongitude;

    /**
     * Leaves all six fields null.
     */
    public ItemModel(){

    }

    /**
     * Stores the arguments in order without checks. Coordinates stay as text, so a caller that
     * needs numbers must parse them.
     */
    public ItemModel(String itemAddress, String itemID, String itemImageString, String itemName, String itemLatitude, String itemLongitude) {
        this.itemAddress = itemAddress;
        this.itemID = itemID;
        this.itemImageString = itemImageString;
        this.itemName = itemName;
        this.itemLatitude = itemLatitude;
        this.itemLongitude = itemLongitude;
    }




}
