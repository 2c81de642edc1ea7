/*
 * Plain holder for an address's id, phone number, name and email. Each field has a getter and a
 * setter, and the setters do no checks.
 */
package com.belmerio.findyou.address;

public class AddressBase {
    private int id;
    private String number;
    private String name;
    private String email;

    public void setId(int i){ id=i; }
    public void setNumber(String s){ number=s; }
    public void setName(String s){ name=s; }
    public void setEmail(String s){ email=s; }

    public int getId(){ return id; }
    public String getNumber(){ return number; }
    public String getName(){ return name; }
    public String getEmail(){ return email; }

}
