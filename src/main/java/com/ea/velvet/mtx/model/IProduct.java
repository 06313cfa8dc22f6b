/*
 * Describes a store product through paired setters and getters: an id, eligibility and provision
 * data strings, a name and item description, a price held as a double with its currency, and an
 * enabled flag.
 */
package com.ea.velvet.mtx.model;

public interface IProduct {
    public void setProductId(String id);

    public String getProductId();

    public void setEligibilityData(String data);

    public String getEligibilityData();

    public void setProvisionData(String data);

    public String getProvisionData();

    public void setName(String name);

    public String getName();

    public void setItemDescription(String value);

    public String getItemDescription();

    public void setPrice(double p);

    public double getPrice();

    public void setCurrency(String currency);

    public String getCurrency();

    public void setEnabled(boolean value);

    public boolean getEnabled();


}
