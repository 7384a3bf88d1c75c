/*
 * Describes the Group entity to ObjectBox with seven stored values, entity id 14, and the shared
 * id getter and cursor factory; every EntityInfo method returns one of these static constants.
 * GroupCursor takes its slot ids from the properties here, so changing a property id here changes
 * the id the cursor sends.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Group_ implements EntityInfo<Group> {
  public static final String __DB_NAME = "Group";

  public static final int __ENTITY_ID = 14;

  public static final String __ENTITY_NAME = "Group";

  public static final Class<Group> __ENTITY_CLASS = Group.class;

  public static final CursorFactory<Group> __CURSOR_FACTORY = new GroupCursor.Factory();

  static final GroupIdGetter __ID_GETTER = new GroupIdGetter();

  /**
   * Must stay above the Property fields, which pass it to their constructors during static
   * initialization.
   */
  public static final Group_ __INSTANCE = new Group_();

  public static final Property<Group> Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

  public static final Property<Group> Description = new Property<>(__INSTANCE, 1, 2, String.class, "Description");

  public static final Property<Group> Address = new Property<>(__INSTANCE, 2, 3, String.class, "Address");

  /**
   * Latitude and Longitude are kept as Strings, not numbers, so they travel in the cursor's String
   * slots.
   */
  public static final Property<Group> Latitude = new Property<>(__INSTANCE, 3, 4, String.class, "Latitude");

  public static final Property<Group> Longitude = new Property<>(__INSTANCE, 4, 5, String.class, "Longitude");

  /**
   * Range and CompanyId are boxed Integers and may be null; GroupCursor then writes nothing for
   * them.
   */
  public static final Property<Group> Range = new Property<>(__INSTANCE, 5, 6, Integer.class, "Range");

  public static final Property<Group> CompanyId = new Property<>(__INSTANCE, 6, 7, Integer.class, "CompanyId");

  /**
   * Entry order follows the ordinals 0 to 6.
   */
  public static final Property<Group>[] __ALL_PROPERTIES = new Property[]{
      Id,
      Description,
      Address,
      Latitude,
      Longitude,
      Range,
      CompanyId
  };

  public static final Property<Group> __ID_PROPERTY = Id;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Class<Group> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<Group>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Group> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Group> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Group> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  static final class GroupIdGetter implements IdGetter<Group> {
    @Override
    public long getId(Group object) {
      return object.getId();
    }
  }
}
