/*
 * Writes UserPreferences objects into the ObjectBox store in one native call per object. The
 * nested Factory builds the cursor for a transaction, and put maps each field to a (property id,
 * value) pair with the ids taken from UserPreferences_. Strings, a numeric user id and two
 * Booleans go in together.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link UserPreferences}.
 */
public final class UserPreferencesCursor extends Cursor<UserPreferences> {
    private final static UserPreferences_.UserPreferencesIdGetter ID_GETTER = UserPreferences_.__ID_GETTER;
    private final static int __ID_UserId = UserPreferences_.UserId.id;
    private final static int __ID_DefaultValidationType = UserPreferences_.DefaultValidationType.id;
    private final static int __ID_AskPasswordOnLogout = UserPreferences_.AskPasswordOnLogout.id;
    private final static int __ID_Language = UserPreferences_.Language.id;
    private final static int __ID_DoNotShowSelfieGuidelines = UserPreferences_.DoNotShowSelfieGuidelines.id;

    public UserPreferencesCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserPreferences_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserPreferences entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(UserPreferences entity) {
        String defaultValidationType = entity.getDefaultValidationType();
        // A null DefaultValidationType or Language is sent with id 0 and is left out.
        int __id2 = defaultValidationType != null ? __ID_DefaultValidationType : 0;
        String language = entity.getLanguage();
        int __id4 = language != null ? __ID_Language : 0;
        Boolean askPasswordOnLogout = entity.getAskPasswordOnLogout();
        // The Boolean flags use the same id-0 rule for null; their true or false value is turned
        // into 1 or 0 in the call below.
        int __id3 = askPasswordOnLogout != null ? __ID_AskPasswordOnLogout : 0;
        Boolean doNotShowSelfieGuidelines = entity.getDoNotShowSelfieGuidelines();
        int __id6 = doNotShowSelfieGuidelines != null ? __ID_DoNotShowSelfieGuidelines : 0;

        // UserId is sent with its id unconditionally, with no null check before it, so it is
        // always written. The two Booleans follow as 1 or 0, and && stops before unboxing a null.
        // One call both starts and completes the object.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, defaultValidationType, __id4, language, 0, null, 0, null, __ID_UserId, entity.getUserId(), __id3, __id3 != 0 && askPasswordOnLogout ? 1 : 0, __id6, __id6 != 0 && doNotShowSelfieGuidelines ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0);
        // The assigned id goes back into the entity, so a later put of the same object targets the
        // same stored row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<UserPreferences> {
        @Override
        public Cursor<UserPreferences> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserPreferencesCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
