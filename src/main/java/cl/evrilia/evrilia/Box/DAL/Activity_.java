/*
 * Describes the Activity entity to ObjectBox with a single stored value, its id, plus a to-many
 * link listing the ActivityPunch objects whose activityId points at it. The EntityInfo getters
 * return fixed static constants, and the link is keyed on the punch side, so Activity stores
 * nothing for it beyond its own id.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class Activity_ implements EntityInfo<Activity> {
  public static final String __DB_NAME = "Activity";

  public static final int __ENTITY_ID = 8;

  public static final String __ENTITY_NAME = "Activity";

  public static final Class<Activity> __ENTITY_CLASS = Activity.class;

  public static final CursorFactory<Activity> __CURSOR_FACTORY = new ActivityCursor.Factory();

  static final ActivityIdGetter __ID_GETTER = new ActivityIdGetter();

  /**
   * Created before id and punches, which pass it to their constructors; static fields initialize
   * in declaration order.
   */
  public static final Activity_ __INSTANCE = new Activity_();

  public static final Property<Activity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<Activity>[] __ALL_PROPERTIES = new Property[]{
      id
  };

  public static final Property<Activity> __ID_PROPERTY = id;

  /**
   * Works in both directions: the ToManyGetter returns the entity's punches list, while
   * ActivityPunch_.activityId and the ToOneGetter give the reverse link that matches a punch to
   * its activity.
   */
  public static final RelationInfo<Activity, ActivityPunch> punches = new RelationInfo<>(__INSTANCE, ActivityPunch_.__INSTANCE,
      new ToManyGetter<Activity, ActivityPunch>() {
        @Override
        public List<ActivityPunch> getToMany(Activity entity) {
          return entity.punches;
        }
      }, ActivityPunch_.activityId,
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
  public Class<Activity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<Activity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Activity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Activity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Activity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Returns the entity's own id through getId.
   */
  static final class ActivityIdGetter implements IdGetter<Activity> {
    @Override
    public long getId(Activity object) {
      return object.getId();
    }
  }
}
