package net.welnetix.LaudeAltilloSchool.model;

/**
 * A notification category shown in the category list: its name and its icon.
 */
public class Category
{
    private String name;
    private int image;

    /**
     * @param image drawable resource id of the category icon
     */
    public Category(String name, int image)
    {
        this.name = name;
        this.image = image;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The drawable resource id of the category icon.
     */
    public int getImage()
    {
        return image;
    }
}
