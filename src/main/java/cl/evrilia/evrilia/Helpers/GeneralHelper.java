/*
 * A collection of stateless utilities. It computes hex-encoded MD5 and prefixed SHA-256 digests
 * and generates random salts. It detects mock-location settings and other installed apps that
 * request the mock-location permission. It formats and masks identifiers, delegates network-time
 * lookups to NetworkTime, maps codes to localized strings, and builds device name and version
 * text. The digest and salt methods are instance methods and the rest are static, with no fields
 * shared between calls.
 */
package cl.evrilia.evrilia.Helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import cl.evrilia.evrilia.Business.NetworkTime;
import cl.evrilia.evrilia.Model.DTO.NetworkTimeResponseDTO;
import cl.evrilia.evrilia.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class GeneralHelper {

    public static final long HORA_CONFIABLE_THRESHOLD = 25 * 1000;

    /**
     * Realiza transformación de un string a md5.
     *
     * @param s
     * @return String en formato md5
     */
    public String passwordToMd5(String s) {

        // Uses the platform default charset; a null input throws here, before the try block.
        byte[] defaultBytes = s.getBytes();
        String hexString = null;
        try {

            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            byte messageDigest[] = new byte[algorithm.getDigestLength()];
            algorithm.reset();
            algorithm.update(defaultBytes);
            messageDigest = algorithm.digest();

            StringBuffer hexString1 = new StringBuffer(2 * messageDigest.length);

            for (int i = 0; i < messageDigest.length; i++) {
                int value = messageDigest[i] & 0xff;
                // Pads single-digit bytes, so 0x0a becomes "0a" rather than "a", keeping the
                // 16-byte digest at exactly 32 hex characters.
                if (value < 0x10)
                    hexString1.append("0");
                hexString1.append(Integer.toHexString(value));
            }
            hexString = hexString1.toString();
        } catch (NoSuchAlgorithmException nsae) {

        }
        // Stays null if MD5 is unavailable, because that exception is swallowed.
        return hexString;
    }

    /**
     * Realiza transformación de un string a sha256.
     *
     * @param s
     * @return String en formato sha256
     */
    public String passwordToSha256(String s) {

        try {
            // A fixed prefix is prepended before hashing, so the result differs from a plain
            // SHA-256 of the input.
            s = "SALT_PLACEHOLDER" + s;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(s.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                // Same zero-padding as the MD5 path, giving 64 hex characters for the 32-byte
                // hash.
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            return hexString.toString();

        } catch (Exception ex) {
            // Any failure, including an unsupported algorithm or encoding, is rethrown as an
            // unchecked exception.
            throw new RuntimeException(ex);
        }
    }

    public String genSalt() {
        // A random UUID with its four dashes removed, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Comprueba si el mock settings esta activo.
     * @param context Es el Activity o home.this
     * @return true/false
     */
    public static boolean isMockSettingsON(Context context) {

        // returns true if mock location enabled, false if not enabled.
        String mockLocation = Settings.Secure.getString(context.getContentResolver(), "mock_location");
        // Any non-null value other than "0" counts as enabled; an absent setting reads as off.
        return mockLocation != null && !mockLocation.equals("0");
    }

    public static boolean areThereMockPermissionApps(Context context) {
        int count = 0;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : packages) {
            try {
                // Looks up each package's requested permissions; a package that can no longer be
                // found is skipped.
                PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);

                // Get Permissions
                String[] requestedPermissions = packageInfo.requestedPermissions;

                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {
                        String p = requestedPermissions[i];
                        // The app's own package is excluded, so it never counts itself.
                        if (p.equals("android.permission.ACCESS_MOCK_LOCATION")
                                && !applicationInfo.packageName.equals(context.getPackageName())) {
                            count++;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        // Only whether the count is positive matters, so a single match is enough.
        return count > 0;
    }

    public static ArrayList<String> getAppsWithMockPermission(Context context) {
        ArrayList<String> listaAppsMock = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo applicationInfo : packages) {
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);

                    // Get Permissions
                    String[] requestedPermissions = packageInfo.requestedPermissions;

                    if (requestedPermissions != null) {
                        for (int i = 0; i < requestedPermissions.length; i++) {
                            String p = requestedPermissions[i];
                            // Besides the app's own package, names containing "com.android" or
                            // "com.sec" are excluded; a package is added once per matching entry
                            // in its requested list.
                            if (p.equals("android.permission.ACCESS_MOCK_LOCATION")
                                    && !applicationInfo.packageName.equals(context.getPackageName()) &&
                                    !applicationInfo.packageName.contains("com.android") &&
                                    !applicationInfo.packageName.contains("com.sec")) {
                                listaAppsMock.add(applicationInfo.packageName);
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }

        // Empty when no package matches or when the package manager is null.
        return listaAppsMock;
    }

    /**
     * Da formata a los rut existentes
     *
     * @param rut
     * @param pais
     * @return String rut formateado
     */
    public static String formatearIdentificador(String rut, String pais) {
        if (rut == null || rut.equals("")) {
            return "";
        }

        // Formatting applies only when the country name contains "chile" in any case and the
        // identifier has 8 or 9 characters; otherwise the identifier is returned unchanged. For
        // example, "123456789" splits into check digit "9", units "678", thousands "345" and
        // prefix "12", giving "12.345.678-9", and "12345678" gives "1.234.567-8".
        if (pais != null && pais.toLowerCase().contains("chile") && (rut.length() == 8 || rut.length() == 9)) {
            try {
                String digitoVerificador = rut.substring(rut.length() - 1);
                rut = rut.substring(0, rut.length() - 1);
                String unidades = rut.substring(rut.length() - 3);
                String miles = rut.substring(rut.length() - 6, rut.length() - 3);
                rut = rut.substring(0, rut.length() - 6);
                rut = rut + "." + miles + "." + unidades + "-" + digitoVerificador;
            } catch (Exception e) {
            }
        }

        return rut;
    }

    /**
     * Oculta los primeros 3 digitos del identificador.
     *
     * @param identificador
     * @return
     */
    public static String ocultarPrimerosDigitos(String identificador) {
        String enmascarado = "";
        if (identificador != null && !identificador.equals("")) {
            // For example, "12345678" becomes "xxx45678"; three or fewer characters become just
            // "xxx"; null or empty input yields "".
            if (identificador.length() <= 3) {
                enmascarado = "xxx";
            } else {
                enmascarado = "xxx" + identificador.substring(3);
            }
        }

        return enmascarado;
    }

    /**
     * Invoca el método para obtener la fecha actual de la red regresa un Pair con la fecha obtenida
     * de la red y la diferencia con la hora actual del dispositivo
     *
     * @param mContext
     * @return
     */
    public static Pair<DateTime, Long> horaConfiableDiff(Context mContext) {

        //Creacion de un objeto de la clase NetworkTime para poder obtenerla
        NetworkTime networkTime = new NetworkTime(mContext);

        // A new NetworkTime is created on each call, so nothing is reused between calls.
        return networkTime.get();
    }

    public static NetworkTimeResponseDTO horaConfiableUtcDiff(Context mContext) {

        NetworkTime networkTime = new NetworkTime(mContext);

        // Same per-call NetworkTime instance, returning its UTC-based response instead of the
        // pair.
        return networkTime.getUtc();
    }

    /**
     * Función para traducir códigos en base a idiomas.
     *
     * @param codigo
     * @param mContext
     * @return
     */
    public static String traslate(String codigo, Context mContext) {

        //Manejo del identificador del turno
        switch (codigo.toLowerCase()) {
            // Matching uses the lowercased code, but an unknown code is returned with its original
            // case; a null code throws.
            case "sinturno":
                codigo = mContext.getString(R.string.Sin_turno);
                break;
            case "turnofijo":
                codigo = mContext.getString(R.string.Turno_Fijo);
                break;
            case "turnolibre":
                codigo = mContext.getString(R.string.Turno_libre);
                break;
            case "fijohoras":
                codigo = mContext.getString(R.string.Turno_fijo_horas);
                break;
            case "notrabaja":
                codigo = mContext.getString(R.string.No_trabaja);
                break;
            case "pattern":
                codigo = mContext.getString(R.string.Pattern);
                break;
            case "selfie":
                codigo = mContext.getString(R.string.Selfie);
                break;
            case "signature":
                codigo = mContext.getString(R.string.Signature_label);
                break;
            case "#licencia#":
                codigo = mContext.getString(R.string.Licencia);
                break;
            case "#vacaciones#":
                codigo = mContext.getString(R.string.Vacaciones);
            default:

                break;
        }

        return codigo;
    }

    public static String traslate(String idioma) {
        // Case-sensitive match on English language names: "Portuguese" becomes "Portugues",
        // unmatched names pass through unchanged, and null throws.
        switch (idioma) {
            case "English":
                idioma = "English";
                break;
            case "Portuguese":
                idioma = "Portugues";
                break;
            case "Spanish":
                idioma = "Español";
                break;
        }

        return idioma;
    }

    public static String capitalize(String str) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // The first letter at the start or after any whitespace is uppercased, and other
            // characters are kept as they are. So "hello wORLD" becomes "Hello WORLD", and "1abc"
            // becomes "1Abc" because the digit does not use up the pending capitalization.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    public static String getAndroidVersionFromDevice() {
        // The API level as text, so level 30 becomes "30".
        return Build.VERSION.SDK_INT + "";
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already begins with it; the check is
        // case-sensitive. With maker "acme", model "acme X1" gives "Acme X1", and model "X1" also
        // gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

}
