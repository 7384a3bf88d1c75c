/*
 * Describes the Project entity to ObjectBox. It covers the entity's name, its model id, eleven
 * properties, the id getter and the cursor factory taken from ProjectCursor. ProjectCursor reads
 * each property's id from here to label the values it writes. All members are static fields
 * initialized top to bottom, and the overridden getters just return them.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Project". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Project_ implements EntityInfo<Project> {

    public static final String __DB_NAME = "Project";

    /**
     * Returned by getEntityId to identify this entity to the store.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "Project";

    public static final Class<Project> __ENTITY_CLASS = Project.class;

    public static final CursorFactory<Project> __CURSOR_FACTORY = new ProjectCursor.Factory();

    static final ProjectIdGetter __ID_GETTER = new ProjectIdGetter();

    /**
     * Must come before the Property constants, which pass it to their constructors. A later
     * declaration would leave them holding null.
     */
    public final static Project_ __INSTANCE = new Project_();

    /**
     * Ordinal 0 with property id 1, flagged as the id, with stored name "Id". The primitive long
     * type means it is never null.
     */
    public final static Property<Project> Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

    /**
     * Each remaining property's id is its ordinal plus one, for example Description at ordinal 3
     * with id 4. The boxed types let every one of them be null, and ProjectCursor then passes id 0
     * so the value is skipped.
     */
    public final static Property<Project> ProjectId = new Property<>(__INSTANCE, 1, 2, Long.class, "ProjectId");

    public final static Property<Project> CompanyId = new Property<>(__INSTANCE, 2, 3, Integer.class, "CompanyId");

    public final static Property<Project> Description = new Property<>(__INSTANCE, 3, 4, String.class, "Description");

    public final static Property<Project> Address = new Property<>(__INSTANCE, 4, 5, String.class, "Address");

    public final static Property<Project> Latitude = new Property<>(__INSTANCE, 5, 6, String.class, "Latitude");

    public final static Property<Project> Longitude = new Property<>(__INSTANCE, 6, 7, String.class, "Longitude");

    public final static Property<Project> Range = new Property<>(__INSTANCE, 7, 8, Integer.class, "Range");

    /**
     * A boxed Boolean with three states. ProjectCursor writes true as 1 and false as 0, and skips
     * null.
     */
    public final static Property<Project> Synced = new Property<>(__INSTANCE, 8, 9, Boolean.class, "Synced");

    public final static Property<Project> SyncErrorCode = new Property<>(__INSTANCE, 9, 10, Integer.class, "SyncErrorCode");

    public final static Property<Project> SyncDate = new Property<>(__INSTANCE, 10, 11, String.class, "SyncDate");

    /**
     * Kept in ordinal order, so index i holds the property with ordinal i, from Id at 0 to
     * SyncDate at 10.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Project>[] __ALL_PROPERTIES = new Property[] {
        Id,
        ProjectId,
        CompanyId,
        Description,
        Address,
        Latitude,
        Longitude,
        Range,
        Synced,
        SyncErrorCode,
        SyncDate
    };

    public final static Property<Project> __ID_PROPERTY = Id;

    @Override
    public String getEntityName() { return __ENTITY_NAME; }

    @Override
    public Class<Project> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public String getDbName() { return __DB_NAME; }

    @Override
    public Property<Project>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public Property<Project> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Project> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Project> getCursorFactory() { return __CURSOR_FACTORY; }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Shared with ProjectCursor.getId. A null Project throws a NullPointerException here.
     */
    static final class ProjectIdGetter implements IdGetter<Project> {
        @Override
        public long getId(Project object) {
            return object.getId();
        }
    }

}
