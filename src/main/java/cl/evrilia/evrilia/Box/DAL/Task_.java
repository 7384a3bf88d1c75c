/*
 * Describes the Task entity to ObjectBox: its name, entity id, three properties (Id, CompanyId,
 * Description), the id property, the id getter and the cursor factory. TaskCursor reads
 * __ID_GETTER and each property's id from these static fields, and the store creates TaskCursor
 * objects through __CURSOR_FACTORY.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * EntityInfo for {@link Task}.
 */
public final class Task_ implements EntityInfo<Task> {

    public static final Property<Task> Id;
    public static final Property<Task> CompanyId;
    public static final Property<Task> Description;


    public static final Property<Task>[] __ALL_PROPERTIES;


    public static final Property<Task> __ID_PROPERTY;


    @Override
    public String getEntityName() {
        return "Task";
    }

    @Override
    public Class<Task> getEntityClass() {
        return __ENTITY_CLASS;
    }


    public static final String __DB_NAME = "Task";


    public static final int __ENTITY_ID = 4;


    public static final String __ENTITY_NAME = "Task";


    public static final Class<Task> __ENTITY_CLASS = Task.class;


    public static final CursorFactory<Task> __CURSOR_FACTORY = new TaskCursor.Factory();


    static final TaskIdGetter __ID_GETTER = new TaskIdGetter();
    /**
     * Declared before the static block because that block passes __INSTANCE to every Property, and
     * static initializers run top to bottom.
     */
    public static final Task_ __INSTANCE = new Task_();

    static {
        // Property arguments are owner, ordinal, property id, type and name; true marks the id
        // property. CompanyId is a nullable Integer and Description a String, which is why
        // TaskCursor null-checks both.
        Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");
        CompanyId = new Property<>(__INSTANCE, 1, 2, Integer.class, "CompanyId");
        Description = new Property<>(__INSTANCE, 2, 3, String.class, "Description");
        // Array order must match the ordinals given above (0, 1, 2).
        __ALL_PROPERTIES = new Property[]{
                Id,
                CompanyId,
                Description
        };
        __ID_PROPERTY = Id;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // The literal 4 repeats __ENTITY_ID; if one changes, the other must too.
        return 4;
    }

    @Override
    public Property<Task>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }


    @Override
    public IdGetter<Task> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Task> getIdProperty() {
        return __ID_PROPERTY;
    }

    static final class TaskIdGetter implements IdGetter<Task> {
        @Override
        public long getId(Task object) {
            // TaskCursor.getId goes through this getter rather than calling the entity directly.
            return object.getId();
        }
    }

    @Override
    public CursorFactory<Task> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
