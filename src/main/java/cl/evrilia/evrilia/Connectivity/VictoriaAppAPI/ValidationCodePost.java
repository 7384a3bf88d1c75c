/*
 * Sends a user's new validation code, along with the login credentials, to a URL chosen by the
 * caller. The constructor copies the credential and code into a nested payload object and wraps it
 * in a Post tied to the given response handler. executePost then runs that request on the stored
 * URL.
 */
package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI;

import android.content.Context;

import cl.evrilia.evrilia.Business.Contract.Credential;
import cl.evrilia.evrilia.Connectivity.AsyncResponse;
import cl.evrilia.evrilia.Connectivity.Post;
import cl.evrilia.evrilia.Model.DTO.ValidationCode_DTO;

public class ValidationCodePost {
    private Post post;
    private String url;

    public ValidationCodePost(ValidationCode_DTO validationCode_dto, Credential credential, String url, Context context, AsyncResponse asyncResponse) {

        this.url = url;
        ValidationCodePost_DTO validationCodePost_dto = new ValidationCodePost_DTO(credential, validationCode_dto);

        post = new Post(asyncResponse, validationCodePost_dto);
    }

    public void executePost() {
        post.execute(url);
    }

    /**
     * Snapshot of the credential and code taken at construction, so later changes to either source
     * object do not reach the request.
     */
    public class ValidationCodePost_DTO{

        private String user, password, salt, newValidationCode;
        private Long id_usuario;
        private Boolean isSSO;

        public ValidationCodePost_DTO(Credential credential_dto, ValidationCode_DTO validationCode_dto){
            this.user = credential_dto.getUsuario();
            this.password = credential_dto.getPassword();
            // The salt may be null and is copied without a null check.
            this.salt = credential_dto.getSalt();
            this.id_usuario = validationCode_dto.getID_USUARIO();
            this.newValidationCode = validationCode_dto.getCODE();
            this.isSSO = credential_dto.isSSO();
        }
    }
}
