/*
 * Base mapping inherited by entity classes: a generated id, creation and modification times with
 * device info, and two deletion flags, all stored as columns of each subclass's table. Timestamps
 * serialize to JSON as dd MMM yyyy HH:mm:ss in IST, and the id, times and deleted flag are hidden
 * from Swagger docs. Nothing here fills the audit fields; callers set them through the setters.
 */
package umun.core.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

@MappedSuperclass
public class MetaNoUser {

  /**
   * GenerationType.AUTO leaves the id strategy to the persistence provider, and the value is null
   * until the entity is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  @ApiModelProperty(hidden = true)
  protected Long id;

  /**
   * Auditing fields
   */
  @JsonFormat(pattern = "dd MMM yyyy HH:mm:ss", timezone = "IST")
  @Column
  @ApiModelProperty(hidden = true)
  private Date createTime;

  /**
   * The No Info default is part of the generated column definition; the field itself starts as
   * null.
   */
  @Column(nullable = true, columnDefinition = "varchar(255) default 'No Info'")
  private String createdByDeviceInfo;

  @JsonFormat(pattern = "dd MMM yyyy HH:mm:ss", timezone = "IST")
  @Column
  @ApiModelProperty(hidden = true)
  private Date modificationTime;

  @Column(nullable = true, columnDefinition = "varchar(255) default 'No Info'")
  private String modifiedByDeviceInfo;

  /**
   * Soft-delete flag. As a primitive it is false on new objects, matching the column default.
   */
  @Column(columnDefinition = "boolean default false")
  @ApiModelProperty(hidden = true)
  private boolean deleted;

  /**
   * JsonIgnore drops this field from JSON in both directions, so clients can neither see it nor
   * set it.
   */
  @Column(columnDefinition = "boolean default false")
  @JsonIgnore
  private boolean permanentDeleted;

  /**
   * Transient, so it is held only in memory and never written to or read from the table.
   */
  @Transient
  private String name;


  public MetaNoUser() {
  }

  /**
   * id is not a parameter, so an object built here has no id until persistence assigns one.
   */
  public MetaNoUser(
      Date createTime, String createdByDeviceInfo,
      Date modificationTime, String modifiedByDeviceInfo,
      boolean deleted, boolean permanentDeleted, String name) {
    this.id = id;
    this.createTime = createTime;
    this.createdByDeviceInfo = createdByDeviceInfo;
    this.modificationTime = modificationTime;
    this.modifiedByDeviceInfo = modifiedByDeviceInfo;
    this.deleted = deleted;
    this.permanentDeleted = permanentDeleted;
    this.name = name;
  }


  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public String getCreatedByDeviceInfo() {
    return createdByDeviceInfo;
  }

  public void setCreatedByDeviceInfo(String createdByDeviceInfo) {
    this.createdByDeviceInfo = createdByDeviceInfo;
  }

  public Date getModificationTime() {
    return modificationTime;
  }

  public void setModificationTime(Date modificationTime) {
    this.modificationTime = modificationTime;
  }

  public String getModifiedByDeviceInfo() {
    return modifiedByDeviceInfo;
  }

  public void setModifiedByDeviceInfo(String modifiedByDeviceInfo) {
    this.modifiedByDeviceInfo = modifiedByDeviceInfo;
  }

  public boolean isPermanentDeleted() {
    return permanentDeleted;
  }

  public void setPermanentDeleted(boolean permanentDeleted) {
    this.permanentDeleted = permanentDeleted;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
