/*
 * Describes the FormResponse entity to ObjectBox: its stored name, entity id 12, one Property
 * handle per stored value, and the helpers for reading ids and opening cursors. Every EntityInfo
 * getter returns a static constant set once at class load, and FormResponseCursor reads both
 * __ID_GETTER and the property ids defined here when it writes an object.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FormResponse_ implements EntityInfo<FormResponse> {
  public static final String __DB_NAME = "FormResponse";

  public static final int __ENTITY_ID = 12;

  public static final String __ENTITY_NAME = "FormResponse";

  public static final Class<FormResponse> __ENTITY_CLASS = FormResponse.class;

  public static final CursorFactory<FormResponse> __CURSOR_FACTORY = new FormResponseCursor.Factory();

  static final FormResponseIdGetter __ID_GETTER = new FormResponseIdGetter();

  /**
   * Declared ahead of the Property fields because each one passes it to its constructor; placed
   * after them it would still be null.
   */
  public static final FormResponse_ __INSTANCE = new FormResponse_();

  /**
   * Id is the only property marked as the id; ordinals 0 to 8 match positions in __ALL_PROPERTIES,
   * and the property ids, 1 to 9 here, are the slot ids FormResponseCursor passes to collect.
   */
  public static final Property<FormResponse> Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

  public static final Property<FormResponse> Data = new Property<>(__INSTANCE, 1, 2, String.class, "Data");

  /**
   * Integer rather than int, so a response may have no ReportId; the cursor then leaves it out of
   * the put.
   */
  public static final Property<FormResponse> ReportId = new Property<>(__INSTANCE, 2, 3, Integer.class, "ReportId");

  public static final Property<FormResponse> FormDeliveryId = new Property<>(__INSTANCE, 3, 4, String.class, "FormDeliveryId");

  public static final Property<FormResponse> Draft = new Property<>(__INSTANCE, 4, 5, boolean.class, "Draft");

  public static final Property<FormResponse> CreationDate = new Property<>(__INSTANCE, 5, 6, String.class, "CreationDate");

  public static final Property<FormResponse> Synced = new Property<>(__INSTANCE, 6, 7, boolean.class, "Synced");

  public static final Property<FormResponse> SyncErrorCode = new Property<>(__INSTANCE, 7, 8, int.class, "SyncErrorCode");

  public static final Property<FormResponse> SyncDate = new Property<>(__INSTANCE, 8, 9, String.class, "SyncDate");

  public static final Property<FormResponse>[] __ALL_PROPERTIES = new Property[]{
      Id,
      Data,
      ReportId,
      FormDeliveryId,
      Draft,
      CreationDate,
      Synced,
      SyncErrorCode,
      SyncDate
  };

  public static final Property<FormResponse> __ID_PROPERTY = Id;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Class<FormResponse> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<FormResponse>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<FormResponse> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<FormResponse> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<FormResponse> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Package-private so FormResponseCursor can hold the same instance through __ID_GETTER.
   */
  static final class FormResponseIdGetter implements IdGetter<FormResponse> {
    @Override
    public long getId(FormResponse object) {
      return object.getId();
    }
  }
}
