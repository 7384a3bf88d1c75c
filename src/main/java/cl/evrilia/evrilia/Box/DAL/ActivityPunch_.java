/*
 * Describes the ActivityPunch entity to ObjectBox: its stored name, entity id 2, one Property
 * handle for each of its twenty stored values, the to-one link to Activity, and the helpers that
 * read an object's id and create cursors. Every EntityInfo getter returns one of the static
 * constants, so the store and queries share one fixed description. Activity_ builds its punches
 * link from the activityId property and __INSTANCE defined here.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class ActivityPunch_ implements EntityInfo<ActivityPunch> {
  public static final String __DB_NAME = "ActivityPunch";

  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "ActivityPunch";

  public static final Class<ActivityPunch> __ENTITY_CLASS = ActivityPunch.class;

  public static final CursorFactory<ActivityPunch> __CURSOR_FACTORY = new ActivityPunchCursor.Factory();

  static final ActivityPunchIdGetter __ID_GETTER = new ActivityPunchIdGetter();

  /**
   * Must be created before the Property and RelationInfo fields below, since each passes it to its
   * constructor; static initializers run top to bottom, so moving this line lower would hand them
   * null.
   */
  public static final ActivityPunch_ __INSTANCE = new ActivityPunch_();

  /**
   * The Property arguments are owner, ordinal, property id, Java type and name; Id alone is
   * flagged as the id property and also given its stored name.
   */
  public static final Property<ActivityPunch> Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

  public static final Property<ActivityPunch> PunchId = new Property<>(__INSTANCE, 1, 2, Long.class, "PunchId");

  public static final Property<ActivityPunch> PunchDate = new Property<>(__INSTANCE, 2, 3, String.class, "PunchDate");

  public static final Property<ActivityPunch> PunchType = new Property<>(__INSTANCE, 3, 4, String.class, "PunchType");

  public static final Property<ActivityPunch> Latitude = new Property<>(__INSTANCE, 4, 5, String.class, "Latitude");

  public static final Property<ActivityPunch> Longitude = new Property<>(__INSTANCE, 5, 6, String.class, "Longitude");

  public static final Property<ActivityPunch> Accuracy = new Property<>(__INSTANCE, 6, 7, String.class, "Accuracy");

  public static final Property<ActivityPunch> UserId = new Property<>(__INSTANCE, 7, 8, long.class, "UserId");

  public static final Property<ActivityPunch> ProjectId = new Property<>(__INSTANCE, 8, 9, long.class, "ProjectId");

  public static final Property<ActivityPunch> TaskId = new Property<>(__INSTANCE, 9, 10, long.class, "TaskId");

  public static final Property<ActivityPunch> Synced = new Property<>(__INSTANCE, 10, 11, boolean.class, "Synced");

  public static final Property<ActivityPunch> ProjectDescription = new Property<>(__INSTANCE, 11, 12, String.class, "ProjectDescription");

  public static final Property<ActivityPunch> TrustedDateThreshold = new Property<>(__INSTANCE, 12, 13, long.class, "TrustedDateThreshold");

  public static final Property<ActivityPunch> TrustedDate = new Property<>(__INSTANCE, 13, 14, boolean.class, "TrustedDate");

  public static final Property<ActivityPunch> SyncErrorCode = new Property<>(__INSTANCE, 14, 15, int.class, "SyncErrorCode");

  public static final Property<ActivityPunch> SyncDate = new Property<>(__INSTANCE, 15, 16, String.class, "SyncDate");

  /**
   * Property ids skip values here (16 to 18, and 19 to 22 below) while ordinals run from 0 to 19
   * without a gap; the ordinal, not the id, must match the position in __ALL_PROPERTIES.
   */
  public static final Property<ActivityPunch> ManagerId = new Property<>(__INSTANCE, 16, 18, Long.class, "ManagerId");

  public static final Property<ActivityPunch> LocalTimeZoneOffset = new Property<>(__INSTANCE, 17, 19, Integer.class, "LocalTimeZoneOffset");

  public static final Property<ActivityPunch> AppVersion = new Property<>(__INSTANCE, 18, 22, Long.class, "AppVersion");

  /**
   * Holds the target Activity id for the activity relation below, and is the same key
   * Activity_.punches uses to find the punches of an activity.
   */
  public static final Property<ActivityPunch> activityId = new Property<>(__INSTANCE, 19, 23, long.class, "activityId", true);

  /**
   * Entry i must be the property whose ordinal is i, from Id at 0 to activityId at 19.
   */
  public static final Property<ActivityPunch>[] __ALL_PROPERTIES = new Property[]{
      Id,
      PunchId,
      PunchDate,
      PunchType,
      Latitude,
      Longitude,
      Accuracy,
      UserId,
      ProjectId,
      TaskId,
      Synced,
      ProjectDescription,
      TrustedDateThreshold,
      TrustedDate,
      SyncErrorCode,
      SyncDate,
      ManagerId,
      LocalTimeZoneOffset,
      AppVersion,
      activityId
  };

  public static final Property<ActivityPunch> __ID_PROPERTY = Id;

  /**
   * Ties each punch to one Activity: the target id is read from activityId and the ToOne object
   * from the entity's activity field through the getter below.
   */
  public static final RelationInfo<ActivityPunch, Activity> activity = new RelationInfo<>(__INSTANCE, Activity_.__INSTANCE,
      activityId,
      new ToOneGetter<ActivityPunch, Activity>() {
        @Override
        public ToOne<Activity> getToOne(ActivityPunch entity) {
          return entity.activity;
        }
      });

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Class<ActivityPunch> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<ActivityPunch>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ActivityPunch> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ActivityPunch> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<ActivityPunch> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Reads the id through the entity's getId; one instance is shared as __ID_GETTER.
   */
  static final class ActivityPunchIdGetter implements IdGetter<ActivityPunch> {
    @Override
    public long getId(ActivityPunch object) {
      return object.getId();
    }
  }
}
