/*
 * A plain holder for one contact's name, id, address, city, state, country, zip code and email.
 * Fields are filled through setters and read through getters, with no checks on any value.
 * toString joins the fields into one string, each placed after a decoded label and closed by a
 * quote.
 */
package model;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

public class ContactInfo {
    private String name;
    private String id;
    private String address;
    private String city;
    private String state;
    private String country;
    private String zipCode;
    private String email;

    public  ContactInfo(){}
    /**
     * Only the id is set. Every other field stays null until its setter runs.
     */
    public  ContactInfo(String id){
        this.id=id;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        // The fields appear in the order id, city, state, country, zipCode, email, name, address,
        // and the result ends with a brace. Concatenation prints a null field as null, so a
        // contact with empty fields still produces a string.
        return DecryptStringKt.decrypt(new byte[]{}, 105) + id + "'"
                + DecryptStringKt.decrypt(new byte[]{}, 25) + city + "'"
                + DecryptStringKt.decrypt(new byte[]{}, 168) + state + "'"
                + NativeStringDecoder.decode(new byte[]{}, 254) + country
                + "'"
                + DecryptStringKt.decrypt(new byte[]{}, 137) + zipCode + "'"
                + NativeStringDecoder.decode(new byte[]{}, 80) + email
                + "'" + NativeStringDecoder.decode(new byte[]{}, 34) + name
                + "'" + NativeStringDecoder.decode(new byte[]{}, 204) + address
                + "'}";
    }
}
