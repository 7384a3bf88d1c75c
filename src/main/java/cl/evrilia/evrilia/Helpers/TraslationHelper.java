/*
 * Maps two fixed labels to localized Android string resources and formats a distance in metres as
 * a short text.
 */
package cl.evrilia.evrilia.Helpers;

import android.content.Context;

import cl.evrilia.evrilia.R;

public class TraslationHelper {

    /**
     * Only "Ingreso" and "Salida" are mapped, and any other text gives an empty string.
     */
    public static String LocalizeString(String aText, Context aContext)
    {
        String localized = "";
        switch (aText)
        {
            case "Ingreso":
                localized = aContext.getString(R.string.Entry);
                break;
            case "Salida":
                localized = aContext.getString(R.string.Exit);
                break;
        }
        return localized;
    }


    /**
     * Above 1000 it shows kilometres to two decimals, e.g. 1234.5 gives "1.23 km". Otherwise it
     * shows truncated metres, e.g. 999.9 gives "999 m".
     */
    public static String displayDistance(double distanceFromLocation){
        String result;
        if(distanceFromLocation > 1000){
            result = String.format("%.2f km", (distanceFromLocation / 1000));
        } else{
            result = String.format("%d m", (int) Double.valueOf(distanceFromLocation).intValue());
        }
        return result;
    }
}
