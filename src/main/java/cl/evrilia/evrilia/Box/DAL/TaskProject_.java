/*
 * Describes the TaskProject entity to ObjectBox: its name, entity id, three properties, which
 * property is the id, how to read an object's id and which factory builds its cursor.
 * TaskProjectCursor takes __ID_GETTER and each property's id from here, and the store reaches that
 * cursor through getCursorFactory.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * EntityInfo for {@link TaskProject}.
 */
public final class TaskProject_ implements EntityInfo<TaskProject> {

    public static final Property<TaskProject> Id;
    public static final Property<TaskProject> ProjectId;
    public static final Property<TaskProject> TaskId;


    /**
     * Holds the properties in ordinal order (Id 0, ProjectId 1, TaskId 2), filled by the static
     * block below.
     */
    public static final Property<TaskProject>[] __ALL_PROPERTIES;


    public static final Property<TaskProject> __ID_PROPERTY;


    @Override
    public String getEntityName() {
        return "TaskProject";
    }

    @Override
    public Class<TaskProject> getEntityClass() {
        return __ENTITY_CLASS;
    }


    public static final String __DB_NAME = "TaskProject";


    public static final int __ENTITY_ID = 11;


    public static final String __ENTITY_NAME = "TaskProject";


    public static final Class<TaskProject> __ENTITY_CLASS = TaskProject.class;


    /**
     * A single shared factory; each call to createCursor builds a fresh TaskProjectCursor.
     */
    public static final CursorFactory<TaskProject> __CURSOR_FACTORY = new TaskProjectCursor.Factory();


    static final TaskProjectIdGetter __ID_GETTER = new TaskProjectIdGetter();
    /**
     * __INSTANCE must stay above the static block. Java runs static initializers in textual order,
     * and the Property constructors below take __INSTANCE as their owner.
     */
    public static final TaskProject_ __INSTANCE = new TaskProject_();

    static {
        // Arguments are owner, ordinal, property id, type and name. The extra true marks Id as the
        // id property, and its type is primitive long while the other two are nullable Long.
        Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");
        ProjectId = new Property<>(__INSTANCE, 1, 2, Long.class, "ProjectId");
        TaskId = new Property<>(__INSTANCE, 2, 3, Long.class, "TaskId");
        __ALL_PROPERTIES = new Property[]{
                Id,
                ProjectId,
                TaskId
        };
        __ID_PROPERTY = Id;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 11 instead of __ENTITY_ID, so the two must be changed together.
        return 11;
    }

    @Override
    public Property<TaskProject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }


    @Override
    public IdGetter<TaskProject> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<TaskProject> getIdProperty() {
        return __ID_PROPERTY;
    }

    static final class TaskProjectIdGetter implements IdGetter<TaskProject> {
        @Override
        public long getId(TaskProject object) {
            // Reads the id straight from the object; TaskProjectCursor.getId delegates here.
            return object.getId();
        }
    }

    @Override
    public CursorFactory<TaskProject> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
