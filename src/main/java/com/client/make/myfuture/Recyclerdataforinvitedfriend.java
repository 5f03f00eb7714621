/*
 * Holds one invited friend's details. The adapter reads the public fields for each card, reads
 * code to decide whether the refer link shows, and reads the rest for the details dialog.
 */
package com.client.make.myfuture;

public class Recyclerdataforinvitedfriend {
    public String name;
    public String img;
    public String pushkey;
    int code;
    public String mobno;
    public String email;
    String add,cardno,referid,adharimg,lastname;

    /**
     * The parameter order differs from the field order. lastname comes second and adharimg comes
     * last.
     */
    Recyclerdataforinvitedfriend(String name,String lastname, String pushkey,int code,String mobno,String email,String img,String add,String cardno,String referid,String adharimg ) {

        this.name = name;
        this.pushkey=pushkey;
        this.code=code;
        this.mobno = mobno;
        this.email = email;
        this.img = img;
        this.add = add;
        this.cardno = cardno;
        this.referid = referid;
        this.adharimg = adharimg;
        this.lastname =lastname;
    }
}
