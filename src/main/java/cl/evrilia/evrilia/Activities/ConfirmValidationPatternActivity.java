/*
 * Checks a drawn unlock pattern on the pattern-lock library's confirm screen, with text in the
 * user's saved language. The library calls isPatternCorrect with the drawn cells. The override
 * hashes them with the library's SHA-1 helper and compares that text with the stored "Pattern"
 * code, so stored codes must be kept in that same hashed form.
 */
package cl.evrilia.evrilia.Activities;

import android.content.Context;
import android.text.TextUtils;

import cl.evrilia.evrilia.Business.UserPreferences;
import cl.evrilia.evrilia.Business.ValidationType;
import cl.evrilia.evrilia.Helpers.LocaleHelper;
import cl.evrilia.evrilia.Model.DTO.ValidationCode_DTO;

import java.util.List;
import java.util.Locale;

import me.zhanghai.android.patternlock.ConfirmPatternActivity;
import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class ConfirmValidationPatternActivity extends ConfirmPatternActivity {

    /**
     * Wraps the base context before the activity reads any resource, so the saved language applies
     * to every string. With no saved locale or language it uses the one-argument
     * LocaleHelper.onAttach instead.
     */
    @Override
    protected void attachBaseContext(Context base) {
        UserPreferences userPreferences = new UserPreferences(base);
        Locale locale = userPreferences.getLocale();

        if (locale != null && locale.getLanguage() != null) {
            super.attachBaseContext(LocaleHelper.onAttach(base, locale.getLanguage()));
        } else {
            super.attachBaseContext(LocaleHelper.onAttach(base));
        }
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        // The drawn pattern must match the one stored for the user in the "idUsuario" extra, as
        // CheckPatternActivity reads it; a user without a pattern matches none.
        ValidationCode_DTO stored = new ValidationType(this).findValidationCode(getIntent().getLongExtra("idUsuario", 0), "Pattern");
        return stored != null && TextUtils.equals(PatternUtils.patternToSha1String(pattern), stored.getCODE());
    }

    /**
     * Only delegates, keeping the library's default forgot-password handling.
     */
    @Override
    protected void onForgotPassword() {
        super.onForgotPassword();
    }

    /**
     * Stealth mode stays off on this screen whatever the library default is.
     */
    @Override
    protected boolean isStealthModeEnabled() {
        return false;
    }
}
