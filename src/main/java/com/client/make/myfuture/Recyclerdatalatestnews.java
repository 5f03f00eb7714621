/*
 * Holds one news item for the news adapter's cards and dialog.
 */
package com.client.make.myfuture;

public class Recyclerdatalatestnews {
    public String title;
    public String image;
    public String description;
    public String time;
    public String date;
    /**
     * In the adapter, a value of 1 hides the card's image.
     */
    int flag;

    Recyclerdatalatestnews(String title, String description,String date,String image,String time,int flag) {

        this.title = title;
        this.description = description;
        this.date=date;
        this.image = image;
        this.time = time;
        this.flag = flag;
    }
}
