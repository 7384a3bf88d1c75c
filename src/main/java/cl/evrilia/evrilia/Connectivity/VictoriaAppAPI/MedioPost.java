package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import cl.evrilia.evrilia.Business.Contract.Credential;
import cl.evrilia.evrilia.Connectivity.AsyncResponse;
import cl.evrilia.evrilia.Connectivity.Post;
import cl.evrilia.evrilia.Helpers.FileHelper;
import cl.evrilia.evrilia.Helpers.GeneralHelper;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.Model.DTO.Medio_DTO;

import com.google.common.io.Files;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * Builds the upload request for one stored medium inside the constructor. If the file is missing,
 * cannot be read or cannot be encoded, post stays null and executePost returns false.
 */
public class MedioPost{
    private Post post;
    private String url;

    public static final String TIPOARCHIVO = "tipoarchivo",
            ID_USUARIO = "id_usuario",
            PROYECTO = "proyecto",
            TAREA = "tarea",
            CATEGORIA = "categoria",
            FECHA = "fecha",
            USER = "user",
            PASSWORD = "password",
            SALT = "salt",
            IS_SSO = "isSSO",
            ID_EMPRESA = "idEmpresa",
            LONGITUD_UBICACION = "longitud_ubicacion",
            LATITUD_UBICACION = "latitud_ubicacion",
            ERROR_UBICACION = "error_ubicacion",
            FECHA_UBICACION = "fecha_ubicacion",
            PROVEEDOR_UBICACION = "proveedor_ubicacion";

    /**
     * Sent unchanged as proveedor_ubicacion on every upload, whatever the medium's own location
     * data says.
     */
    final public String LOCATION_PROVIDER = "AndrCl_2251";

    public MedioPost(Medio_DTO medio_dto, Credential credential, String url, Context context, AsyncResponse asyncResponse) {
        post = null;

        // A null path or a file that does not exist leaves post null without raising any error.
        String PATH_MEDIO = medio_dto.getPATH_MEDIO_LOCAL();
        this.url = url;
        byte[] data = null;
        if (PATH_MEDIO != null){
            File fileMedio = new File(PATH_MEDIO);
            if (fileMedio.exists()) {

                try {
                    // Every branch of the switch below overwrites this value. A null TIPO_MEDIO
                    // would make the string switch throw a NullPointerException, which the
                    // IOException catch does not handle.
                    String tipoarchivo = "file/jpg";

                    // obtenemos el parámetro datos binarios e identificamos el tipo de archivo que es
                    switch (medio_dto.getTIPO_MEDIO()){
                        case "signature":{
                            // el medio es una firma.
                            tipoarchivo = "file/png";
                            data = Files.toByteArray(fileMedio);
                            break;
                        }
                        case "audio":{
                            // el medio es un audio.
                            tipoarchivo = "audio/wav";
                            // leemos los bytes de la ubicación informada desde el dto y lo convertimos en un array de bytes o byte[]
                            data = Files.toByteArray(fileMedio);
                            break;
                        }
                        case "image":{
                            // el medio es una imagen.
                            tipoarchivo = "file/jpg";
                            // leemos los bytes de la ubicación informada desde el dto y lo convertimos en un Bitmap;
                            Bitmap bitMapImage = FileHelper.loadSizeLimitedBitmapFromUri(fileMedio, context.getContentResolver());

                            // If the bitmap cannot be loaded, data stays null and no request is
                            // built.
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            if (bitMapImage != null) {
                                // comprimimos el bitmap en formato jpeg a un 60% de su calidad original
                                bitMapImage.compress(Bitmap.CompressFormat.JPEG, 60, stream);

                                // guardamos los bytes en un array de bytes
                                data = stream.toByteArray();

                                // recicle bitmap
                                bitMapImage.recycle();
                            }
                            break;
                        }
                        default:{
                            // cualquier otro medio se envía como archivo.
                            tipoarchivo = "file/wav";
                            data = Files.toByteArray(fileMedio);
                            break;
                        }
                    }

                    // cuidamos que el dto no sea vacío
                    if (data != null) {
                        // Called even when FECHA_MEDIO is set; its first value is only used as the
                        // fallback date.
                        Pair<DateTime, Long> compatibilityResolver = GeneralHelper.horaConfiableDiff(context);

                        // preparamos los parámetros
                        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
                        nameValuePairs.put(TIPOARCHIVO, tipoarchivo);
                        // ID_USUARIO must be non-null here or toString throws.
                        nameValuePairs.put(ID_USUARIO, medio_dto.getID_USUARIO().toString()); // proveniente del dto
                        // Project and task are always sent as 0 from this class.
                        nameValuePairs.put(PROYECTO, Integer.toString(0));
                        nameValuePairs.put(TAREA, Integer.toString(0));
                        nameValuePairs.put(CATEGORIA, medio_dto.getTIPO_MEDIO()); // proveniente del dto
                        nameValuePairs.put(FECHA, medio_dto.getFECHA_MEDIO() != null ? medio_dto.getFECHA_MEDIO() : TimeHelper.toString(compatibilityResolver.first));
                        nameValuePairs.put(USER, credential.getUsuario());
                        nameValuePairs.put(PASSWORD, credential.getPassword());
                        // Optional keys are left out of the map rather than sent empty when the
                        // credential has no value for them.
                        if (credential.getIdEmpresa() != null) {
                            nameValuePairs.put(ID_EMPRESA, credential.getIdEmpresa().toString());
                        }
                        if (credential.getSalt() != null) {
                            nameValuePairs.put(SALT, credential.getSalt());
                        }

                        // Missing GPS values are sent as the string "0", so a missing coordinate
                        // and a real zero look the same in the request.
                        nameValuePairs.put(ERROR_UBICACION, (medio_dto.getGPS_ERROR() != null) ? medio_dto.getGPS_ERROR() : "0");
                        nameValuePairs.put(LATITUD_UBICACION, (medio_dto.getGPS_LATITUD() != null) ? medio_dto.getGPS_LATITUD() : "0");
                        nameValuePairs.put(LONGITUD_UBICACION, (medio_dto.getGPS_LONGITUD() != null) ? medio_dto.getGPS_LONGITUD() : "0");
                        nameValuePairs.put(PROVEEDOR_UBICACION, LOCATION_PROVIDER);

                        // The flag is encoded as the string "1" or "0".
                        nameValuePairs.put(IS_SSO, credential.isSSO() ? "1" : "0");

                        // enviamos los parámetros y el array de bytes
                        post =  new Post(asyncResponse, data, nameValuePairs);
                    }
                } catch (IOException e) {
                    // Read errors are only logged; post stays null, so executePost reports false.
                    e.printStackTrace();
                }
            }
        }
    }

    // ejecuta el Post, retorna true si el post fue creado.
    public boolean executePost() {
        // A null post means the constructor could not build a request, so nothing is sent.
        if (post == null)
            return false;
        else {
            post.execute(url);
            return true;
        }
    }

}
