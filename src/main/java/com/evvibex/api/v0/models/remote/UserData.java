/*
 * Carries one data payload read from JSON: a customer, their assets and documents, a schema string
 * and the time the data was last updated, read from data_updated_at. The setters return this so
 * calls can be chained. This class has no setter for lastDataUpdate.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class UserData {

  @Expose
  @SerializedName("assets")
  private List<Asset> assets;

  @Expose
  @SerializedName("customer")
  private Customer customer;

  @Expose
  @SerializedName("documents")
  private List<Document> documents;

  @Expose
  @SerializedName("data_updated_at")
  private Date lastDataUpdate;

  @Expose
  @SerializedName("schema")
  private String schema;

  public List<Asset> getAssets() {
    return assets;
  }

  public Customer getCustomer() {
    return customer;
  }

  public List<Document> getDocuments() {
    return documents;
  }

  public Date getLastDataUpdate() {
    return lastDataUpdate;
  }

  public String getSchema() {
    return schema;
  }

  /**
   * Needs a schema that StringUtils.isEmpty does not flag and a non-null customer. Null asset or
   * document lists and a null update time still pass.
   */
  public boolean isValid() {
    return !StringUtils.isEmpty(schema) && customer != null;
  }

  public UserData setAssets(List<Asset> assets) {
    this.assets = assets;
    return this;
  }

  public UserData setCustomer(Customer customer) {
    this.customer = customer;
    return this;
  }

  public UserData setDocuments(List<Document> documents) {
    this.documents = documents;
    return this;
  }

  public UserData setSchema(String schema) {
    this.schema = schema;
    return this;
  }
}
