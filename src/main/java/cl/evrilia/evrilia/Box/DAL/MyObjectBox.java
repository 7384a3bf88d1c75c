/*
 * Builds the ObjectBox schema that the app's local store is opened with, and hands back a store
 * builder carrying it. builder() first calls getModel(), which fills one ModelBuilder: it records
 * the highest entity and index IDs, then calls one build method per entity. Each build method
 * opens an entity, sets its ID and highest property ID, adds properties with their IDs, types and
 * flags, and closes it with entityDone(). The serialized model seeds a BoxStoreBuilder, and
 * builder() then registers the matching entity info objects, so both lists must name the same 17
 * entities. Nothing is cached, so each builder() call rebuilds the model.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Has no fields and only static methods, so it holds no state between calls and is used only
 * through builder().
 */
public class MyObjectBox {

    /**
     * Returns a new, unconfigured BoxStoreBuilder on every call. The model bytes must exist before
     * the builder because the BoxStoreBuilder constructor takes them. Opening the store and any
     * further settings are left to the caller.
     */
    public static BoxStoreBuilder builder() {
        // getModel() runs in full here, so any mismatch in the IDs or flags below surfaces when a
        // store is built from this builder.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each registration passes the runtime info for one entity. These 17 calls follow the same
        // alphabetical order as the 17 build calls in getModel(). An entity added to one list and
        // not the other leaves the model and the registered classes out of step.
        builder.entity(Activity_.__INSTANCE);
        builder.entity(ActivityPunch_.__INSTANCE);
        builder.entity(ActivityPunchAttempt_.__INSTANCE);
        builder.entity(FormResponse_.__INSTANCE);
        builder.entity(Group_.__INSTANCE);
        builder.entity(NetworkTime_.__INSTANCE);
        builder.entity(Node_.__INSTANCE);
        builder.entity(Project_.__INSTANCE);
        builder.entity(PunchAttempt_.__INSTANCE);
        builder.entity(Schedule_.__INSTANCE);
        builder.entity(Setup_.__INSTANCE);
        builder.entity(ShiftPunch_.__INSTANCE);
        builder.entity(Task_.__INSTANCE);
        builder.entity(TaskProject_.__INSTANCE);
        builder.entity(UpdateMessage_.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        builder.entity(UserPreferences_.__INSTANCE);
        // Returned as-is so the caller can chain its own settings before building the store.
        return builder;
    }

    /**
     * Produces the schema as a byte array. The pairs passed to lastEntityId, lastIndexId and every
     * id(...) call are the ObjectBox local ID and UID. The local IDs are small integers unique
     * within their scope, and each UID is fixed per entity, property or index.
     */
    private static byte[] getModel() {
        // One builder collects every entity in turn. The build methods below share it and must run
        // one after another, each closing its entity before the next opens one.
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity IDs 1 to 17 are all in use, and the highest, 17, belongs to UserPreferences,
        // whose own id(...) call repeats this exact pair. A new entity would need ID 18 with its
        // own UID, and this call raised to that same pair.
        modelBuilder.lastEntityId(17, 9064619403284739663L);
        // Index IDs 1 to 13 are all taken across the entities below. 13 is the PunchId index in
        // ActivityPunch, which uses this same pair. A new index must take a higher ID and move
        // this marker with it.
        modelBuilder.lastIndexId(13, 3082662143069292829L);
        // Zero means no standalone relations are declared. The only link in this model, from
        // ActivityPunch to Activity, is a to-one relation stored as a property, so it uses a
        // property ID and index ID 6 rather than a relation ID.
        modelBuilder.lastRelationId(0, 0L);
        // The call order is alphabetical by entity name, not by entity ID. For example, ShiftPunch
        // has ID 1 yet is built twelfth. The IDs, not the order, identify each entity in the
        // stored schema.
        buildEntityActivity(modelBuilder);
        buildEntityActivityPunch(modelBuilder);
        buildEntityActivityPunchAttempt(modelBuilder);
        buildEntityFormResponse(modelBuilder);
        buildEntityGroup(modelBuilder);
        buildEntityNetworkTime(modelBuilder);
        buildEntityNode(modelBuilder);
        buildEntityProject(modelBuilder);
        buildEntityPunchAttempt(modelBuilder);
        buildEntitySchedule(modelBuilder);
        buildEntitySetup(modelBuilder);
        buildEntityShiftPunch(modelBuilder);
        buildEntityTask(modelBuilder);
        buildEntityTaskProject(modelBuilder);
        buildEntityUpdateMessage(modelBuilder);
        buildEntityUser(modelBuilder);
        buildEntityUserPreferences(modelBuilder);
        // Serializes every entity collected above into the byte array that builder() hands to
        // BoxStoreBuilder. It must come after the last build call, or the entities added later
        // would be left out.
        return modelBuilder.build();
    }

    /**
     * Defines Activity with ID 8. Its only property is the ID, named in lowercase as "id", while
     * every other entity names it "Id". ActivityPunch's relation property targets this entity by
     * name.
     */
    private static void buildEntityActivity(ModelBuilder modelBuilder) {
        // The name passed here is the one ActivityPunch's relation property refers to as its
        // target entity. Renaming it would break that link.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Activity");
        // With a single property, the last property pair is that property's own pair, (1,
        // 8766072835164116205).
        entityBuilder.id(8, 104433233220323539L).lastPropertyId(1, 8766072835164116205L);
        //Activity  - long id
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 8766072835164116205L).flags(PropertyFlags.ID);
        // Closes Activity so the next build method can open its entity on the same ModelBuilder.
        entityBuilder.entityDone();
    }

    /**
     * Defines ActivityPunch with entity ID 2. It has two IDs: Id, assigned by ObjectBox, and
     * PunchId, a separate nullable Long with its own index. It is the only entity here with a
     * relation property.
     */
    private static void buildEntityActivityPunch(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ActivityPunch");
        // Property IDs used are 1 to 16, 18, 19, 22 and 23. They need not be contiguous, but they
        // must be unique. The highest, 23, is the relation property, so its pair is repeated here,
        // and any new property needs an ID above 23.
        entityBuilder.id(2, 5508483764488027608L).lastPropertyId(23, 2721853969927050363L);
        // ActivityPunch is the only entity built with this flag. When ObjectBox reads one back it
        // calls the class's no-argument constructor and then sets each field, so the class must
        // keep such a constructor.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        //ActivityPunch - long id (ObjectBox-generated)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 1415494780996871074L).flags(PropertyFlags.ID);
        //ActivityPunch - long punchId
        entityBuilder.property("PunchId", PropertyType.Long)
                .id(2, 9210597327635253698L).flags(PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.INDEXED)
                .indexId(13, 3082662143069292829L);
        //ActivityPunch - String punchDate
        entityBuilder.property("PunchDate", PropertyType.String)
                .id(3, 4021339582129237231L);
        //ActivityPunch - String punchType
        entityBuilder.property("PunchType", PropertyType.String)
                .id(4, 6109470764601580380L);
        //ActivityPunch - String latitude
        entityBuilder.property("Latitude", PropertyType.String)
                .id(5, 654436174506974964L);
        //ActivityPunch - String longitude
        entityBuilder.property("Longitude", PropertyType.String)
                .id(6, 7391003888847433113L);
        //ActivityPunch - String accuracy
        entityBuilder.property("Accuracy", PropertyType.String)
                .id(7, 7733233600205857901L);
        //ActivityPunch - long userId
        entityBuilder.property("UserId", PropertyType.Long)
                .id(8, 2066160053982630110L);
        //ActivityPunch - long projectId
        entityBuilder.property("ProjectId", PropertyType.Long)
                .id(9, 7675800363272074726L);
        //ActivityPunch - long TaskId
        entityBuilder.property("TaskId", PropertyType.Long)
                .id(10, 3808608817251940102L);
        //ActivityPunch - boolean synced
        entityBuilder.property("Synced", PropertyType.Bool)
                .id(11, 296176125367273105L);
        //ActivityPunch - String projectDescription
        entityBuilder.property("ProjectDescription", PropertyType.String)
                .id(12, 3581393676538444117L);
        //ActivityPunch - long trustedDateThreshold
        entityBuilder.property("TrustedDateThreshold", PropertyType.Long)
                .id(13, 8218315511121962840L);
        //ActivityPunch - boolean trustedDate
        entityBuilder.property("TrustedDate", PropertyType.Bool)
                .id(14, 1515907203197285570L);
        //ActivityPunch - int syncErrorCode
        entityBuilder.property("SyncErrorCode", PropertyType.Int)
                .id(15, 1431260113000759542L);
        //ActivityPunch - String syncDate
        entityBuilder.property("SyncDate", PropertyType.String)
                .id(16, 3569970807238557831L);
        //ActivityPunch - long managerId
        entityBuilder.property("ManagerId", PropertyType.Long)
                .id(18, 7116993680295981695L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //ActivityPunch - int timeZoneOffset
        entityBuilder.property("LocalTimeZoneOffset", PropertyType.Int)
                .id(19, 7152160139096297898L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //ActivityPunch - long appVersionCode
        entityBuilder.property("AppVersion", PropertyType.Long)
                .id(22, 2062472401494664813L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        //ActivityPunch - id (relation ID)
        entityBuilder.property("activityId", "Activity", "activity", PropertyType.Relation)
                .id(23, 2721853969927050363L).flags(PropertyFlags.VIRTUAL | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.INDEXED)
                .indexId(6, 6610837244115855180L);

        // The relation property above stores the linked Activity's ID under activityId and reaches
        // it through the to-one named activity. VIRTUAL marks it as having no plain field of its
        // own in the class. INDEX_PARTIAL_SKIP_ZERO keeps punches with no linked Activity, whose
        // stored ID is 0, out of index 6, so only linked rows are indexed.
        entityBuilder.entityDone();
    }

    /**
     * Defines ActivityPunchAttempt with entity ID 13. Its Id is assigned by ObjectBox, while
     * ActivityPunchAttemptId is a separate nullable Long with index 9 for lookups by that value.
     */
    private static void buildEntityActivityPunchAttempt(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ActivityPunchAttempt");
        // Property IDs run from 1 to 23 with no gaps. 23 is Synced, whose pair is repeated here as
        // the last property.
        entityBuilder.id(13, 3000180079275996889L).lastPropertyId(23, 8329948053636756287L);
        //ActivityPunchAttempt - long id (ObjectBox-generated)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 6991607148189525792L).flags(PropertyFlags.ID);
        //ActivityPunchAttempt - long punchAttemptId
        entityBuilder.property("ActivityPunchAttemptId", PropertyType.Long)
                .id(2, 9056602260885427286L).flags(PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.INDEXED)
                .indexId(9, 6501224946042806960L);
        //ActivityPunchAttempt - long userId
        entityBuilder.property("UserId", PropertyType.Long)
                .id(3, 9106532819912534656L);
        //ActivityPunchAttempt - long companyId
        entityBuilder.property("CompanyId", PropertyType.Long)
                .id(4, 4288750208239290149L);
        //ActivityPunchAttempt - String attemptType
        entityBuilder.property("AttemptType", PropertyType.String)
                .id(5, 4132024468884389914L);
        //ActivityPunchAttempt - String punchAttemptType
        entityBuilder.property("PunchAttemptType", PropertyType.String)
                .id(6, 5864069627032189059L);
        //ActivityPunchAttempt - String punchAttemptDate
        entityBuilder.property("PunchAttemptDate", PropertyType.String)
                .id(7, 5954259962384177101L);
        //ActivityPunchAttempt - String failureReason
        entityBuilder.property("FailureReason", PropertyType.String)
                .id(8, 3653456615626229007L);
        //ActivityPunchAttempt - int timeZoneOffset
        entityBuilder.property("TimeZoneOffset", PropertyType.Int)
                .id(9, 8792382418715796404L);
        //ActivityPunchAttempt - String longitude
        entityBuilder.property("Longitude", PropertyType.String)
                .id(10, 3903240879358277664L);
        //ActivityPunchAttempt - String latitude
        entityBuilder.property("Latitude", PropertyType.String)
                .id(11, 4775583326607960774L);
        //ActivityPunchAttempt - String accuracy
        entityBuilder.property("Accuracy", PropertyType.String)
                .id(12, 4556391414315179433L);
        //ActivityPunchAttempt - String expectedLatitude
        entityBuilder.property("ExpectedLatitude", PropertyType.String)
                .id(13, 7097790614491490134L);
        //ActivityPunchAttempt - String expectedLongitude
        entityBuilder.property("ExpectedLongitude", PropertyType.String)
                .id(14, 3959479613698946L);
        //ActivityPunchAttempt - String expectedAccuracy
        entityBuilder.property("ExpectedAccuracy", PropertyType.String)
                .id(15, 8924528294466598442L);
        //ActivityPunchAttempt - int projectId
        entityBuilder.property("ProjectId", PropertyType.Int)
                .id(16, 4409880262116544818L);
        //ActivityPunchAttempt - int taskId
        entityBuilder.property("TaskId", PropertyType.Int)
                .id(17, 3023746709997620296L);
        //ActivityPunchAttempt - long trustedDateThreshold
        entityBuilder.property("TrustedDateThreshold", PropertyType.Long)
                .id(18, 8244414750198962140L);
        //ActivityPunchAttempt - boolean trustedDate
        entityBuilder.property("TrustedDate", PropertyType.Bool)
                .id(19, 625086143154968865L);
        //ActivityPunchAttempt - int appVersionCode
        entityBuilder.property("AppVersionCode", PropertyType.Int)
                .id(20, 3101272307343960836L);
        //ActivityPunchAttempt - int syncErrorCode
        entityBuilder.property("SyncErrorCode", PropertyType.Int)
                .id(21, 5458349435534595794L);
        //ActivityPunchAttempt - String syncDate
        entityBuilder.property("SyncDate", PropertyType.String)
                .id(22, 3579725286603722346L);
        //ActivityPunchAttempt - boolean synced
        entityBuilder.property("Synced", PropertyType.Bool)
                .id(23, 8329948053636756287L);

        // Closes ActivityPunchAttempt. Apart from Id and ActivityPunchAttemptId, none of its
        // properties carry flags, so their class fields are primitives or Strings. ProjectId and
        // TaskId here are Int, not Long.
        entityBuilder.entityDone();
    }

    /**
     * Defines FormResponse with entity ID 12. Its Id is assigned by ObjectBox, it has no index,
     * and only ReportId is flagged as a boxed type, so ReportId alone among its numeric fields can
     * hold null.
     */
    private static void buildEntityFormResponse(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FormResponse");
        // The nine property IDs run from 1 to 9 without gaps. The last pair is SyncDate's.
        entityBuilder.id(12, 7619418741020373670L).lastPropertyId(9, 7745800757619919639L);
        //FormResponse - long id (ObjectBox-generated)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 4820441544207614183L).flags(PropertyFlags.ID);
        //FormResponse - String data
        entityBuilder.property("Data", PropertyType.String)
                .id(2, 6084731568762795503L);
        //FormResponse - int reportId
        entityBuilder.property("ReportId", PropertyType.Int)
                .id(3, 3217850653526756666L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //FormResponse - String formDeliveryId
        entityBuilder.property("FormDeliveryId", PropertyType.String)
                .id(4, 7357773475690552171L);
        //FormResponse - boolean draft
        entityBuilder.property("Draft", PropertyType.Bool)
                .id(5, 4869396527176248537L);
        //FormResponse - String creationDate
        entityBuilder.property("CreationDate", PropertyType.String)
                .id(6, 1629965007110767700L);
        //FormResponse - synced
        entityBuilder.property("Synced", PropertyType.Bool)
                .id(7, 1539631479215995496L);
        //FormResponse - syncErrorCode
        entityBuilder.property("SyncErrorCode", PropertyType.Int)
                .id(8, 6600400527696127392L);
        //FormResponse - String syncDate
        entityBuilder.property("SyncDate", PropertyType.String)
                .id(9, 7745800757619919639L);

        // Closes FormResponse. Because it has no index, a query on ReportId or FormDeliveryId
        // scans every FormResponse row.
        entityBuilder.entityDone();
    }

    /**
     * Defines Group with entity ID 14. Its Id is self-assignable, so put() keeps an ID the app
     * sets; an ID of 0 still makes ObjectBox pick one. CompanyId is a nullable Integer indexed
     * under index 11 for lookups by company.
     */
    private static void buildEntityGroup(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Group");
        // Group's seven property IDs run from 1 to 7. The last pair is CompanyId, the indexed
        // property.
        entityBuilder.id(14, 587778932847141664L).lastPropertyId(7, 2276256904902005332L);
        //Group - long id (self-assigned)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 80884536109622407L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        //Group - String description
        entityBuilder.property("Description", PropertyType.String)
                .id(2, 227539356795692915L);
        //Group - String address
        entityBuilder.property("Address", PropertyType.String)
                .id(3, 6746063594838297671L);
        //Group - String latitude
        entityBuilder.property("Latitude", PropertyType.String)
                .id(4, 1508255912719766117L);
        //Group - String longitude
        entityBuilder.property("Longitude", PropertyType.String)
                .id(5, 2659022298065258504L);
        //Group - int range
        entityBuilder.property("Range", PropertyType.Int)
                .id(6, 8776793770339814401L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Group - int companyId
        entityBuilder.property("CompanyId", PropertyType.Int)
                .id(7, 2276256904902005332L).flags(PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.INDEXED)
                .indexId(11, 7872283068740063285L);

        // Closes Group. Range is flagged as boxed and so may be null, while Latitude and Longitude
        // are kept as Strings, not numbers.
        entityBuilder.entityDone();
    }

    /**
     * Defines NetworkTime with entity ID 9. Unlike the other entities, its properties carry no
     * descriptive comments, and its Id has only the plain ID flag, so ObjectBox assigns it on put.
     */
    private static void buildEntityNetworkTime(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NetworkTime");
        // Four property IDs, 1 to 4. The last pair is LastUpdate's.
        entityBuilder.id(9, 4906538367248096369L).lastPropertyId(4, 4540498528193616408L);
        // Plain ID flag, so an object put with Id 0 receives a new ID from ObjectBox.
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 6556522072115436418L).flags(PropertyFlags.ID);
        // Flagged as boxed, so the field is a Long that may be null rather than a primitive
        // defaulting to 0.
        entityBuilder.property("LastNetWorkTime", PropertyType.Long)
                .id(2, 6128131653252387729L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        // Also a nullable Long, stored beside LastNetWorkTime in the same row.
        entityBuilder.property("LastElapsedTime", PropertyType.Long)
                .id(3, 3969726833638953836L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        // Date properties are stored as milliseconds since the epoch and map to a java.util.Date
        // field, which may be null.
        entityBuilder.property("LastUpdate", PropertyType.Date)
                .id(4, 4540498528193616408L);
        // Closes NetworkTime. It declares no index, so reads go by Id or by scanning.
        entityBuilder.entityDone();
    }

    /**
     * Defines Node with entity ID 15. Its Id is self-assignable, and NodePrefix has a hash index,
     * number 12. A hash index stores a hash of each string, which suits lookups by exact value.
     */
    private static void buildEntityNode(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Node");
        // Five property IDs, 1 to 5. The last pair is NtpServer2's.
        entityBuilder.id(15, 2007984079531215723L).lastPropertyId(5, 1938083912387944208L);
        //Node - long id (self-assigned)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 5420560591438772350L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        //Node - String nodePrefix
        entityBuilder.property("NodePrefix", PropertyType.String)
                .id(2, 2351225964064358602L).flags(PropertyFlags.INDEX_HASH)
                .indexId(12, 4278639394517766943L);
        //Node - String urlApi
        entityBuilder.property("UrlApi", PropertyType.String)
                .id(3, 4382888959173719344L);
        //Node - String netTimeServer1
        entityBuilder.property("NtpServer1", PropertyType.String)
                .id(4, 4748723868755701529L);
        //Node - String netTimeServer2
        entityBuilder.property("NtpServer2", PropertyType.String)
                .id(5, 1938083912387944208L);

        // Closes Node. UrlApi, NtpServer1 and NtpServer2 are plain Strings with no index, so only
        // NodePrefix and Id are quick to look up.
        entityBuilder.entityDone();
    }

    /**
     * Defines Project with entity ID 3. Its Id is assigned by ObjectBox, and ProjectId is a
     * separate nullable Long indexed under index 4. Here Synced and SyncErrorCode are boxed and
     * may be null, unlike the primitive sync fields of the punch entities.
     */
    private static void buildEntityProject(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Project");
        // Property IDs run from 1 to 11 without gaps. The last pair belongs to SyncDate.
        entityBuilder.id(3, 5598995588530487482L).lastPropertyId(11, 1020285127345598609L);
        //Project - long id (ObjectBox-generated)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 1470907881789784653L).flags(PropertyFlags.ID);
        //Project - long projectId
        entityBuilder.property("ProjectId", PropertyType.Long)
                .id(2, 2344672535860777020L).flags(PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.INDEXED)
                .indexId(4, 7295254191014857026L);
        //Project - int companyId
        entityBuilder.property("CompanyId", PropertyType.Int)
                .id(3, 746661666421367543L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Project - String description
        entityBuilder.property("Description", PropertyType.String)
                .id(4, 4209876321879107311L);
        //Project - String address
        entityBuilder.property("Address", PropertyType.String)
                .id(5, 1276632122220263085L);
        //Project - String latitude
        entityBuilder.property("Latitude", PropertyType.String)
                .id(6, 1985154347269691326L);
        //Project - String longitude
        entityBuilder.property("Longitude", PropertyType.String)
                .id(7, 3185815125820077175L);
        //Project - int range
        entityBuilder.property("Range", PropertyType.Int)
                .id(8, 775429500916630344L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Project - boolean synced
        entityBuilder.property("Synced", PropertyType.Bool)
                .id(9, 4192686471895428853L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Project - int syncErrorCode
        entityBuilder.property("SyncErrorCode", PropertyType.Int)
                .id(10, 1551447197947730855L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Project - String syncDate
        entityBuilder.property("SyncDate", PropertyType.String)
                .id(11, 1020285127345598609L);

        // Closes Project. TaskProject also stores ProjectId with an index, so projects and their
        // task links can each be found by that value.
        entityBuilder.entityDone();
    }

    /**
     * Defines PunchAttempt with entity ID 10. Its Id is assigned by ObjectBox, and PunchAttemptId
     * is a nullable Long indexed under index 7. Only PunchAttemptId and LocationId are boxed; its
     * other numbers and its boolean are primitives.
     */
    private static void buildEntityPunchAttempt(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PunchAttempt");
        // Property IDs used are 1 to 13 and 15 to 19, so 14 is not used. The last pair is
        // LocationType, ID 19, and any new property must take an ID above 19.
        entityBuilder.id(10, 7241466023721095227L).lastPropertyId(19, 3702031017953391713L);
        //PunchAttempt - long id (ObjectBox-generated)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 7068951068674089305L).flags(PropertyFlags.ID);
        //PunchAttempt - long punchAttemptId
        entityBuilder.property("PunchAttemptId", PropertyType.Long)
                .id(2, 683692772364223879L).flags(PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.INDEXED)
                .indexId(7, 7100560433521046637L);
        //PunchAttempt - long userId
        entityBuilder.property("UserId", PropertyType.Long)
                .id(3, 1491125301613973012L);
        //PunchAttempt - String punchAttemptDate
        entityBuilder.property("PunchAttemptDate", PropertyType.String)
                .id(4, 5843352469887157398L);
        //PunchAttempt - String attemptType
        entityBuilder.property("AttemptType", PropertyType.String)
                .id(5, 3809700365929089520L);
        //PunchAttempt - String failureReason
        entityBuilder.property("FailureReason", PropertyType.String)
                .id(6, 8651076065911904039L);
        //PunchAttempt - int syncErrorCode
        entityBuilder.property("SyncErrorCode", PropertyType.Int)
                .id(7, 3501468981655918191L);
        //PunchAttempt - String syncDate
        entityBuilder.property("SyncDate", PropertyType.String)
                .id(8, 1931976221297239909L);
        //PunchAttempt - boolean synced
        entityBuilder.property("Synced", PropertyType.Bool)
                .id(9, 5465457677074486236L);
        //PunchAttempt - String longitude
        entityBuilder.property("Longitude", PropertyType.String)
                .id(10, 6002081284169326635L);
        //PunchAttempt - String latitude
        entityBuilder.property("Latitude", PropertyType.String)
                .id(11, 7789198001568406064L);
        //PunchAttempt - String accuracy
        entityBuilder.property("Accuracy", PropertyType.String)
                .id(12, 7862670564491441089L);
        //PunchAttempt - String localMediaPath
        entityBuilder.property("LocalMediaPath", PropertyType.String)
                .id(13, 792161309089242976L);
        //PunchAttempt - long locationId
        entityBuilder.property("LocationId", PropertyType.Long)
                .id(15, 8175107007035156832L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //PunchAttempt - String expectedLatitude
        entityBuilder.property("ExpectedLatitude", PropertyType.String)
                .id(16, 4457986291474760469L);
        //PunchAttempt - String expectedLongitude
        entityBuilder.property("ExpectedLongitude", PropertyType.String)
                .id(17, 7645098155517080907L);
        //PunchAttempt - String expectedAccuracy
        entityBuilder.property("ExpectedAccuracy", PropertyType.String)
                .id(18, 3593903112989223400L);
        //Punch attempt - String locationType
        entityBuilder.property("LocationType", PropertyType.String)
                .id(19, 3702031017953391713L);

        // Closes PunchAttempt. Its Expected latitude, longitude and accuracy sit beside the actual
        // Latitude, Longitude and Accuracy, all stored as Strings.
        entityBuilder.entityDone();
    }

    /**
     * Defines Schedule with entity ID 7. Its Id is assigned by ObjectBox, and UserId is indexed
     * under index 2. UserId has no boxed flag, so its class field is a primitive long.
     */
    private static void buildEntitySchedule(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Schedule");
        // The last property is UserId with ID 17, even though it is declared second. Properties
        // are matched by their IDs, not by the order of these calls, so moving a declaration
        // changes nothing stored.
        entityBuilder.id(7, 7287400446442938341L).lastPropertyId(17, 4357485524329696543L);
        //Schedule - long id (ObjectBox-generated)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 6760125058021275169L).flags(PropertyFlags.ID);
        //Schedule - long userId
        entityBuilder.property("UserId", PropertyType.Long)
                .id(17, 4357485524329696543L).flags(PropertyFlags.INDEXED)
                .indexId(2, 1277269536717293290L);
        //Schedule - String shiftStart
        entityBuilder.property("ShiftStart", PropertyType.String)
                .id(2, 7946711156513888044L);
        //Schedule - String shiftEnd
        entityBuilder.property("ShiftEnd", PropertyType.String)
                .id(3, 4481143278125602314L);
        //Schedule - String thresholdStart
        entityBuilder.property("ThresholdStart", PropertyType.String)
                .id(4, 729884409019514008L);
        //Schedule - String thresholdEnd
        entityBuilder.property("ThresholdEnd", PropertyType.String)
                .id(5, 7691387373716434583L);
        //Schedule - String shiftType
        entityBuilder.property("ShiftType", PropertyType.String)
                .id(6, 5819505791375708593L);
        //Schedule - String fixedShiftHours
        entityBuilder.property("FixedShiftHours", PropertyType.String)
                .id(7, 397434747696489948L);
        //Schedule - String overtimeBefore
        entityBuilder.property("OvertimeBefore", PropertyType.String)
                .id(8, 132416399933729453L);
        //Schedule - String overtimeAfter
        entityBuilder.property("OvertimeAfter", PropertyType.String)
                .id(9, 5690175578754436990L);
        //Schedule - String leaveTypeDescription
        entityBuilder.property("LeaveTypeDescription", PropertyType.String)
                .id(10, 8008940607537913198L);
        //Schedule - String leaveStart
        entityBuilder.property("LeaveStart", PropertyType.String)
                .id(11, 3933824685106371276L);
        //Schedule - String leaveEnd
        entityBuilder.property("LeaveEnd", PropertyType.String)
                .id(12, 8226440634337086984L);
        //Schedule - boolean partialLeave
        entityBuilder.property("PartialLeave", PropertyType.Bool)
                .id(13, 4442934615556320976L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Schedule - String leaveHours
        entityBuilder.property("LeaveHours", PropertyType.String)
                .id(14, 1746537066283735250L);
        //Schedule - boolean leaveInViolation
        entityBuilder.property("LeaveWithPunchBlockingEnabled", PropertyType.Bool)
                .id(15, 2338809441894921244L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Schedule - long groupId
        entityBuilder.property("GroupId", PropertyType.Long)
                .id(16, 8824845663363341236L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        // Closes Schedule. Shift, threshold, overtime and leave times are all Strings.
        // PartialLeave, LeaveWithPunchBlockingEnabled and GroupId are boxed and may be null.
        entityBuilder.entityDone();
    }

    /**
     * Defines Setup with entity ID 6, the widest entity here at 44 properties. Its Id is
     * self-assignable, so the app can store a row under a chosen ID. DateModified has a hash
     * index, number 5, for exact-value lookups.
     */
    private static void buildEntitySetup(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Setup");
        // Property IDs 1 to 44 are all used, though 39 to 42 are declared out of numeric order.
        // The last pair is GeolocationDisabled, ID 44.
        entityBuilder.id(6, 5350671671099780677L).lastPropertyId(44, 8380000126525129018L);
        //Setup - Id
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 7363258536320381797L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        //Setup - String dateModified
        entityBuilder.property("DateModified", PropertyType.String)
                .id(2, 8969006841149234600L).flags(PropertyFlags.INDEX_HASH)
                .indexId(5, 1888024213881985215L);
        //Setup - long shiftPunchId
        entityBuilder.property("ShiftPunchId", PropertyType.Long)
                .id(3, 2989472653680191353L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - long activityPunchId
        entityBuilder.property("ActivityPunchId", PropertyType.Long)
                .id(4, 1080606899537288372L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - String startFloat
        entityBuilder.property("StartFloat", PropertyType.String)
                .id(5, 3702728467247239850L);
        //Setup - String endFloat
        entityBuilder.property("EndFloat", PropertyType.String)
                .id(6, 3192345079729623332L);
        //Setup - String maxStartFloat
        entityBuilder.property("MaxStartFloat", PropertyType.String)
                .id(7, 2379750345651183771L);
        //Setup - String maxEndFloat
        entityBuilder.property("MaxEndFloat", PropertyType.String)
                .id(8, 7467822241050919932L);
        //Setup - boolean punchOutsideShiftEnabled
        entityBuilder.property("PunchOutsideShiftEnabled", PropertyType.Bool)
                .id(9, 7230111634244009775L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean trackingEnabled
        entityBuilder.property("TrackingEnabled", PropertyType.Bool)
                .id(10, 6154380701563271074L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - int dataHash
        entityBuilder.property("DataHash", PropertyType.Int)
                .id(11, 6211559193670453930L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - int schedulesHash
        entityBuilder.property("SchedulesHash", PropertyType.Int)
                .id(12, 4960217070578654803L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean appEnabled
        entityBuilder.property("AppEnabled", PropertyType.Bool)
                .id(13, 8957675956528604190L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean crewPunchingOnly
        entityBuilder.property("CrewPunchingOnly", PropertyType.Bool)
                .id(14, 3107577722445970737L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean lockForMockEnabledApps
        entityBuilder.property("LockForMockEnabledApps", PropertyType.Bool)
                .id(15, 6555572039660692262L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean validationEnabled
        entityBuilder.property("ValidationEnabled", PropertyType.Bool)
                .id(16, 5436412243522486858L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean activitiesEnabled
        entityBuilder.property("ActivitiesEnabled", PropertyType.Bool)
                .id(17, 8923346255415052816L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean attachLocationToMedia
        entityBuilder.property("AttachLocationToMedia", PropertyType.Bool)
                .id(18, 3642904038289000936L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - String country
        entityBuilder.property("Country", PropertyType.String)
                .id(19, 4774065766901037019L);
        //Setup - int companyId
        entityBuilder.property("CompanyId", PropertyType.Int)
                .id(20, 7145757932547351262L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean crewEnabled
        entityBuilder.property("CrewEnabled", PropertyType.Bool)
                .id(21, 2245859497101047604L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - int timeZoneOffset
        entityBuilder.property("TimeZoneOffset", PropertyType.Int)
                .id(22, 95353498082691808L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean faceRecognitionEnabled
        entityBuilder.property("FaceRecognitionEnabled", PropertyType.Bool)
                .id(23, 5549526704793315797L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean anyGroupPunchingEnabled
        entityBuilder.property("AnyGroupPunchingEnabled", PropertyType.Bool)
                .id(24, 3282058308328280716L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean startEndPunchLocking
        entityBuilder.property("StartEndPunchLocking", PropertyType.Bool)
                .id(25, 6052770203985494321L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - int pointOfSaleOptions
        entityBuilder.property("PointOfSaleOptions", PropertyType.Int)
                .id(26, 3218937966931808810L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - int hideLunch
        entityBuilder.property("HideLunch", PropertyType.Int)
                .id(27, 4892481374879637866L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - int doublePunchingThreshold
        entityBuilder.property("DoublePunchingThreshold", PropertyType.Int)
                .id(28, 2394699943268011265L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean locationBasedActivityPunchLocking
        entityBuilder.property("LocationBasedActivityPunchLocking", PropertyType.Bool)
                .id(29, 5567968498832980139L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - int locationBasedShiftPunchLocking
        entityBuilder.property("LocationBasedShiftPunchLocking", PropertyType.Int)
                .id(30, 4277846209747358735L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean activityCrewEnabled
        entityBuilder.property("ActivityCrewEnabled", PropertyType.Bool)
                .id(31, 6120289712731235443L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean shiftAndActivityDoublePunching
        entityBuilder.property("ShiftAndActivityDoublePunching", PropertyType.Bool)
                .id(32, 5342904133007549373L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean activitiesOnShiftOnly
        entityBuilder.property("ActivitiesOnShiftOnly", PropertyType.Bool)
                .id(33, 3395682529297215875L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean projectsAndTasksByUserEnabled
        entityBuilder.property("ProjectsAndTasksByUserEnabled", PropertyType.Bool)
                .id(34, 6243659555773461418L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean customProjectsEnabled
        entityBuilder.property("CustomProjectsEnabled", PropertyType.Bool)
                .id(35, 3407485048074189042L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean activityShiftLocksEnabled
        entityBuilder.property("ActivityShiftLocksEnabled", PropertyType.Bool)
                .id(36, 6296940368967577174L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean tasksByProjectEnabled
        entityBuilder.property("TasksByProjectEnabled", PropertyType.Bool)
                .id(37, 106522319781726173L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean hideSensitiveData
        entityBuilder.property("HideSensitiveData", PropertyType.Bool)
                .id(38, 4623224668858363062L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean faceEnrolled
        entityBuilder.property("FaceEnrolled", PropertyType.Bool)
                .id(40, 9049854527522464226L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        // ID 39 is declared after ID 40, which is harmless because each property is identified by
        // its ID, not by its place in this method. Like most Setup settings it is a nullable
        // Boolean.
        entityBuilder.property("NFCCardPunching", PropertyType.Bool)
                .id(39, 7767798044675168666L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean isSSO
        entityBuilder.property("IsSSO", PropertyType.Bool)
                .id(42, 8984575526215531198L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean Hide work history
        entityBuilder.property("HideWorkHistory", PropertyType.Bool)
                .id(41, 7483096857433198819L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean Close Activity when new one started
        entityBuilder.property("CloseActivityToStartNewOne", PropertyType.Bool)
                .id(43, 3759913208004868131L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //Setup - boolean Geolocation disabled
        entityBuilder.property("GeolocationDisabled", PropertyType.Bool)
                .id(44, 8380000126525129018L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        // Closes Setup. Apart from Id and DateModified, every non-String property is flagged as
        // boxed. An unset setting can therefore be null rather than false or 0, so readers must
        // handle null.
        entityBuilder.entityDone();
    }

    /**
     * Defines ShiftPunch with entity ID 1. Its Id is assigned by ObjectBox, and PunchId is a
     * nullable Long indexed under index 1. Synced, TrustedDate, SyncErrorCode and
     * PendingFaceValidation are primitives, while GroupId, ManagerId, LocalTimeZoneOffset,
     * AppVersion and IsCardValidated may be null.
     */
    private static void buildEntityShiftPunch(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ShiftPunch");
        // Property IDs used are 1 to 10 and 12 to 23, so 11 is not used. The last pair is
        // IsCardValidated, ID 23, even though AppVersion with ID 21 is declared after ID 22.
        entityBuilder.id(1, 7508394665633233627L).lastPropertyId(23, 4752512968907198608L);
        //ShiftPunch - long id (ObjectBox-generated)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 7796480662062095570L).flags(PropertyFlags.ID);
        //ShiftPunch - long punchId
        entityBuilder.property("PunchId", PropertyType.Long)
                .id(2, 506237644005749736L).flags(PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.INDEXED)
                .indexId(1, 7424319843668328149L);
        //ShiftPunch - String punchDate
        entityBuilder.property("PunchDate", PropertyType.String)
                .id(3, 2805283918007470487L);
        //ShiftPunch - String punchType
        entityBuilder.property("PunchType", PropertyType.String)
                .id(4, 579914663544889350L);
        //ShiftPunch - String latitude
        entityBuilder.property("Latitude", PropertyType.String)
                .id(5, 42776362143768102L);
        //ShiftPunch - String longitude
        entityBuilder.property("Longitude", PropertyType.String)
                .id(6, 2154943671926445135L);
        //ShiftPunch - String accuracy
        entityBuilder.property("Accuracy", PropertyType.String)
                .id(7, 6132307426818451844L);
        //ShiftPunch - long userId
        entityBuilder.property("UserId", PropertyType.Long)
                .id(8, 7545882348515038919L);
        //ShiftPunch - long projectId
        entityBuilder.property("ProjectId", PropertyType.Long)
                .id(9, 4468977068305176363L);
        //ShiftPunch - boolean synced
        entityBuilder.property("Synced", PropertyType.Bool)
                .id(10, 7706738840336364410L);
        //ShiftPunch - long trustedDateThreshold
        entityBuilder.property("TrustedDateThreshold", PropertyType.Long)
                .id(12, 9138565887015031645L);
        //ShiftPunch - boolean trustedDate
        entityBuilder.property("TrustedDate", PropertyType.Bool)
                .id(13, 6334993942175981013L);
        //ShiftPunch - int syncErrorCode
        entityBuilder.property("SyncErrorCode", PropertyType.Int)
                .id(14, 1103383642900674346L);
        //ShiftPunch - String syncDate
        entityBuilder.property("SyncDate", PropertyType.String)
                .id(15, 6891725896402133628L);
        //ShiftPunch - var groupId
        entityBuilder.property("GroupId", PropertyType.Long)
                .id(16, 2517093257192210826L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //ShiftPunch - var managerId
        entityBuilder.property("ManagerId", PropertyType.Long)
                .id(17, 2375713687465857091L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //ShiftPunch - var localTimeZoneOffset
        entityBuilder.property("LocalTimeZoneOffset", PropertyType.Int)
                .id(18, 5885878488266775222L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //ShiftPunch - boolean PendingFaceValidation
        entityBuilder.property("PendingFaceValidation", PropertyType.Bool)
                .id(19, 6269051648644628129L);
        //ShiftPunch - String LocalMediaPath
        entityBuilder.property("LocalMediaPath", PropertyType.String)
                .id(20, 3343054620347019110L);
        //ShiftPunch - String LocalMediaType
        entityBuilder.property("LocalMediaType", PropertyType.String)
                .id(22, 5908614830601982263L);
        //ShiftPunch - var appVersionCode
        entityBuilder.property("AppVersion", PropertyType.Long)
                .id(21, 2776728883359755624L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //ShiftPunch - var isCardValidated
        entityBuilder.property("IsCardValidated", PropertyType.Int)
                .id(23, 4752512968907198608L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        // Closes ShiftPunch. Its columns overlap with ActivityPunch, but the two are separate
        // entities with separate IDs, UIDs and indexes.
        entityBuilder.entityDone();
    }

    /**
     * Defines Task with entity ID 4. Its Id is self-assignable, and CompanyId is a nullable
     * Integer indexed under index 3, so the tasks of one company can be found without a scan.
     */
    private static void buildEntityTask(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Task");
        // Three property IDs, 1 to 3. The last pair is Description's.
        entityBuilder.id(4, 7115275059056224369L).lastPropertyId(3, 5299974351112352883L);
        //Task - long id (self-assigned)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 8581610827925966793L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        //Task - int companyId
        entityBuilder.property("CompanyId", PropertyType.Int)
                .id(2, 3345506734201946997L).flags(PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.INDEXED)
                .indexId(3, 2156319649504019324L);
        //Task - String description
        entityBuilder.property("Description", PropertyType.String)
                .id(3, 5299974351112352883L);

        // Closes Task. Description is neither indexed nor flagged, so matching tasks by text reads
        // every row.
        entityBuilder.entityDone();
    }

    /**
     * Defines TaskProject with entity ID 11. Each row pairs a ProjectId with a TaskId under an Id
     * assigned by ObjectBox. Duplicate pairs are not prevented by the schema, since neither
     * property is unique.
     */
    private static void buildEntityTaskProject(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TaskProject");
        // Three property IDs, 1 to 3. The last pair is TaskId, declared right below.
        entityBuilder.id(11, 5373247147699957612L).lastPropertyId(3, 7231043603202219146L);
        //TaskProject - long id (ObjectBox-generated)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 482762528200841822L).flags(PropertyFlags.ID);
        //TaskProject - long projectId
        entityBuilder.property("ProjectId", PropertyType.Long)
                .id(2, 5274967376414798404L).flags(PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.INDEXED)
                .indexId(8, 5002504249083138881L);
        // TaskId is a nullable Long with no index, so a lookup from task to project scans the
        // rows. The lookup from project to task uses index 8 on ProjectId.
        entityBuilder.property("TaskId", PropertyType.Long)
                .id(3, 7231043603202219146L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        // Closes TaskProject after its three properties.
        entityBuilder.entityDone();
    }

    /**
     * Defines UpdateMessage with entity ID 16 and a self-assignable Id. LastVersion is a primitive
     * int, while Notify is boxed and may be null.
     */
    private static void buildEntityUpdateMessage(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UpdateMessage");
        // Property IDs 1 to 5 are all used. The last pair is Notify, ID 5, even though DateShown
        // is declared after it.
        entityBuilder.id(16, 1448694310200663666L).lastPropertyId(5, 7561388896362954433L);
        //UpdateMessage - long id (self-assigned)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 6685883293148319029L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        //UpdateMessage - int lastVersion
        entityBuilder.property("LastVersion", PropertyType.Int)
                .id(3, 2400480277783989923L);
        //UpdateMessage - String deadLine
        entityBuilder.property("DeadLine", PropertyType.String)
                .id(4, 6371106838316576204L);
        //UpdateMessage - int notify
        entityBuilder.property("Notify", PropertyType.Int)
                .id(5, 7561388896362954433L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        // DateShown keeps ID 2 though it comes last. The stored schema matches it by that ID, so
        // moving the call changes nothing.
        entityBuilder.property("DateShown", PropertyType.String)
                .id(2, 8418779159998568770L);
        // Closes UpdateMessage. It declares no index, so rows are reached by Id or by a full scan.
        entityBuilder.entityDone();
    }

    /**
     * Defines User with entity ID 5. Its Id is self-assignable, so rows can be stored under an ID
     * the app supplies. NFCCard has a hash index, number 10, for finding a user by exact card
     * value.
     */
    private static void buildEntityUser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("User");
        // Property IDs 1 to 21 are all used. The last pair is NFCCard, ID 21, which is declared
        // before ActiveSession, ID 20.
        entityBuilder.id(5, 3837291334110258807L).lastPropertyId(21, 4637692145288777424L);
        //User - long id (self-assigned)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 6026807458648075235L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        //User - String name
        entityBuilder.property("Name", PropertyType.String)
                .id(2, 318002310769984927L);
        //User - String lastName
        entityBuilder.property("LastName", PropertyType.String)
                .id(3, 9115116250249441358L);
        //User - String email
        entityBuilder.property("Email", PropertyType.String)
                .id(4, 1814379760516416543L);
        //User - String password
        entityBuilder.property("Password", PropertyType.String)
                .id(5, 5768871066288720820L);
        //User - String last login
        entityBuilder.property("LastLogin", PropertyType.String)
                .id(6, 2381959446792643967L);
        //User - String dni
        entityBuilder.property("Dni", PropertyType.String)
                .id(7, 2384991696352439467L);
        //User - boolean manager
        entityBuilder.property("Manager", PropertyType.Bool)
                .id(8, 4886308547716387146L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //User - long managerId
        entityBuilder.property("ManagerId", PropertyType.Long)
                .id(9, 8707700270173522555L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //User - long groupId
        entityBuilder.property("GroupId", PropertyType.Long)
                .id(10, 7408398210170064530L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //User - String awsIdentityId
        entityBuilder.property("AwsIdentityId", PropertyType.String)
                .id(11, 6426087984252355443L);
        //User - String awsToken
        entityBuilder.property("AwsToken", PropertyType.String)
                .id(12, 2234564315732402819L);
        //User - String gcmRegistrationId
        entityBuilder.property("GcmRegistrationId", PropertyType.String)
                .id(13, 8827168669665690097L);
        //User - int authMode
        entityBuilder.property("AuthMode", PropertyType.Int)
                .id(14, 3189448307342283188L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //User - String address
        entityBuilder.property("Address", PropertyType.String)
                .id(15, 7091514900759078946L);
        //User - String latitude
        entityBuilder.property("Latitude", PropertyType.String)
                .id(16, 8512715855979376949L);
        //User - String longitude
        entityBuilder.property("Longitude", PropertyType.String)
                .id(17, 5142348708237604005L);
        //User - int range
        entityBuilder.property("Range", PropertyType.Int)
                .id(18, 5257152710861825585L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //User - int companyId
        entityBuilder.property("CompanyId", PropertyType.Int)
                .id(19, 5305489135036222122L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //User - String nfcCard
        entityBuilder.property("NFCCard", PropertyType.String)
                .id(21, 4637692145288777424L).flags(PropertyFlags.INDEX_HASH)
                .indexId(10, 8331264142865988095L);
        //User - boolean activeSession
        entityBuilder.property("ActiveSession", PropertyType.Bool)
                .id(20, 7893452397784602482L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        // Closes User. Manager, ManagerId, GroupId, AuthMode, Range, CompanyId and ActiveSession
        // are boxed and may be null. Every other non-ID property is a String.
        entityBuilder.entityDone();
    }

    /**
     * Defines UserPreferences with entity ID 17, the highest entity ID. Its pair is the one
     * getModel() passes to lastEntityId, so the two must change together. Its Id is
     * self-assignable.
     */
    private static void buildEntityUserPreferences(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserPreferences");
        // Six property IDs, 1 to 6. The last pair is DoNotShowSelfieGuidelines'. UserId here has
        // no index and no boxed flag, so finding preferences by user scans the rows.
        entityBuilder.id(17, 9064619403284739663L).lastPropertyId(6, 6483253071110971015L);
        //UserPreferences - long id (self-assigned)
        entityBuilder.property("Id", PropertyType.Long)
                .id(1, 5875793298905683059L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        //UserPreferences - userId
        entityBuilder.property("UserId", PropertyType.Long)
                .id(2, 8042466538525192462L);
        //UserPreferences - defaultValidationType
        entityBuilder.property("DefaultValidationType", PropertyType.String)
                .id(3, 3021071205040362288L);
        //UserPreferences - askPasswordOnLogout
        entityBuilder.property("AskPasswordOnLogout", PropertyType.Bool)
                .id(4, 8840502593266704426L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        //UserPreferences - language
        entityBuilder.property("Language", PropertyType.String)
                .id(5, 8357369472169922780L);
        //UserPreferences - doNotShowSelfieGuidelines
        entityBuilder.property("DoNotShowSelfieGuidelines", PropertyType.Bool)
                .id(6, 6483253071110971015L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        // Closes UserPreferences, the last entity, after which getModel() serializes the model.
        entityBuilder.entityDone();
    }
}
