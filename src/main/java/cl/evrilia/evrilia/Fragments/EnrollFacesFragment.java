/*
 * Runs one page of a five-step face-enrollment wizard hosted in a StepperLayout, with the step
 * index taken from the fragment arguments. It checks for faces already enrolled, takes a selfie
 * with the camera, sends it for face detection, shows the detected face and uploads it for
 * enrollment. Steps pass data through the host activity's intent extras ("tempFile", "faceData",
 * "dataResponse") and store IRequestDispatcher callbacks there under "delegateForNextStep" or
 * "delegateForCameraPermission". Camera and network results come back later through those
 * callbacks, so each one must be stored before its request starts.
 */
package cl.evrilia.evrilia.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.evrilia.evrilia.Activities.FacesEnrollmentActivity;
import cl.evrilia.evrilia.Adapters.FaceAdapter;
import cl.evrilia.evrilia.Adapters.FacesEnrollmentStepAdapter;
import cl.evrilia.evrilia.Box.DTO.SetupDTO;
import cl.evrilia.evrilia.Box.DTO.UserDTO;
import cl.evrilia.evrilia.Business.Face;
import cl.evrilia.evrilia.Business.Setup;
import cl.evrilia.evrilia.Business.User;
import cl.evrilia.evrilia.Business.UserPreferences;
import cl.evrilia.evrilia.Business.ViewModel.MedioVM;
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract.AddFaceContract;
import cl.evrilia.evrilia.Helpers.FileHelper;
import cl.evrilia.evrilia.Helpers.GeneralHelper;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.IntentServices.SyncClient_v2;
import cl.evrilia.evrilia.Model.DTO.Face_DTO;
import cl.evrilia.evrilia.R;
import cl.evrilia.evrilia.Utils.ResultCode;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Implements BlockingStep so the Next and Back buttons go through this fragment, which can hold
 * the stepper until a camera or network result arrives.
 */
public class EnrollFacesFragment extends Fragment implements BlockingStep {

    /**
     * User being enrolled, looked up in onCreateView from the id in the fragment arguments; the
     * enrollment and face queries below rely on it.
     */
    private UserDTO currentUser;
    /**
     * Zero-based step index (0 to 4) that picks the layout, the data loaded on selection and the
     * Next/Back behaviour; anything else falls back to the step 0 layout.
     */
    private int option = 0;
    /**
     * Id read from the arguments; stays 0 when the key is absent, and that 0 is still passed to
     * the user lookup.
     */
    private Long idUsuario = 0L;
    private File fileToValidate;
    private SetupDTO userSetupDto;
    /**
     * Host activity, captured in onAttach, which runs before onCreateView, so it is set before the
     * repositories below are built with it.
     */
    private AppCompatActivity context;

    public EnrollFacesFragment() {
        //Constructor empty
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments are optional; without them the fragment acts as step 0 for user id 0.
        Bundle extras = getArguments();
        if(extras!=null) {
            option = extras.getInt(FacesEnrollmentStepAdapter.CURRENT_STEP_POSITION_KEY, 0);
            idUsuario = extras.getLong("idUsuarioForEnrollment", 0L);
        }

        User user = new User(context);
        currentUser = user.find(idUsuario);

        Setup setup = new Setup();
        userSetupDto = setup.find(currentUser.getId());

        View resultView;
        switch (option){
            case 1:
                resultView = inflater.inflate(R.layout.enroll_faces_step_1, container, false);
                break;
            case 2:
                resultView = inflater.inflate(R.layout.enroll_faces_step_2, container, false);
                break;
            case 3:
                resultView = inflater.inflate(R.layout.enroll_faces_step_3, container, false);
                break;
            case 4:
                resultView = inflater.inflate(R.layout.enroll_faces_step_4, container, false);
                break;
            default:
                resultView = inflater.inflate(R.layout.enroll_faces_step_0, container, false);
                break;
        }

        return resultView;
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException unless the host is an AppCompatActivity;
        // onNextClicked also casts it to FacesEnrollmentActivity for steps 2 and 3.
        this.context = (AppCompatActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onSelected() {
        // Runs each time the step becomes visible, so buttons that an earlier visit disabled are
        // enabled again before the step-specific loader may turn one off.
        StepperLayout stepperLayout = context.findViewById(R.id.stepperLayout);
        stepperLayout.setNextButtonEnabled(true);
        stepperLayout.setBackButtonEnabled(true);

        switch (option){
            case 1:
                // getView() is used rather than a stored view because the layout inflated for this
                // step is the one the loaders search by id.
                loadStep1Data(getView());
                break;
            case 2:
                loadStep2Data(getView());
                break;
            case 3:
                loadStep3Data(getView());
                break;
            case 4:
                loadStep4Data(getView());
                break;
            default:
                //nothing to do here
                break;
        }
    }

    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {

        // Ignores Next while a detection or upload is still running, so a repeated tap cannot
        // start a second request or store a second delegate.
        if(callback.getStepperLayout().isInProgress()){
            return;
        }

        switch (option){
            case 1:

                // Without camera permission, the selfie guidelines and the capture are put off
                // until the stored delegate receives the permission outcome; nothing in this
                // fragment calls that delegate.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    final StepperLayout.OnNextClickedCallback originalCallback = callback;

                    // Delegate to run once the permission outcome is known: on OK it waits 200 ms
                    // and then shows the guidelines dialog; any other result shows the refusal
                    // dialog.
                    IRequestDispatcher delegate = new IRequestDispatcher() {
                        @Override
                        public void dispatchRequest(Object result) {

                            ResultCode.Result res = (ResultCode.Result) result;

                            if(res.equals(ResultCode.OK)){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        new MaterialDialog.Builder(context)
                                                .title(R.string.SelfieGuidelinesTitle)
                                                .content(R.string.SelfieGuidelinesBody)
                                                .positiveText(R.string.Understood)
                                                .onPositive((dialog, which) -> takePicture(originalCallback))
                                                .show();
                                    }
                                }, 200);
                            } else {
                                onPermissionRefused();
                            }
                        }
                    };

                    // Stored before requesting so it is already in place when the permission
                    // result comes back.
                    context.getIntent().putExtra("delegateForCameraPermission", delegate);
                    requestCameraPermission();
                } else {
                    new MaterialDialog.Builder(context)
                            .title(R.string.SelfieGuidelinesTitle)
                            .content(R.string.SelfieGuidelinesBody)
                            .positiveText(R.string.Understood)
                            .onPositive((dialog, which) -> takePicture(callback))
                            .show();
                }
                break;
            case 2:

                // Tints the stepper's built-in progress bar amber before showing it with the
                // enrolling message.
                ProgressBar progressBar =  callback.getStepperLayout().findViewById(com.stepstone.stepper.R.id.stepPagerProgressBar);
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.lightAmber), PorterDuff.Mode.SRC_IN);
                callback.getStepperLayout().showProgress(context.getString(R.string.Enrolling_face_message));

                // The photo saved by takePicture in step 1; the bitmap loader caps its size before
                // it is sent.
                final File file = (File) context.getIntent().getSerializableExtra("tempFile");
                Bitmap bitmap = FileHelper.loadSizeLimitedBitmapFromUri(file, context.getContentResolver());

                // A photo that cannot be decoded is reported as a detection error and deleted, so
                // the user has to go back and take a new one.
                if(bitmap == null){

                    callback.getStepperLayout().hideProgress();
                    TextView view = getView().findViewById(R.id.message);
                    view.setTextColor(ContextCompat.getColor(context, R.color.primaryColorAlert));
                    view.setText(context.getString(R.string.Error_detecting_faces));

                    if(file != null && file.getPath() != null && file.exists()){
                        file.delete();
                    }

                } else {

                    // Handles the detection result: NO_DATA, RANGE_OVERFLOW, ERROR and
                    // NETWORK_ERROR each show a message and delete the photo, and OK advances. Any
                    // other result only hides the progress.
                    final IRequestDispatcher delegate = new IRequestDispatcher() {
                        @Override
                        public void dispatchRequest(Object result) {
                            callback.getStepperLayout().hideProgress();

                            if(result.equals(ResultCode.NO_DATA)){

                                TextView view = getView().findViewById(R.id.message);
                                view.setTextColor(ContextCompat.getColor(context, R.color.primaryColorAlert));
                                view.setText(context.getString(R.string.No_faces_detected));

                                if(file != null && file.getPath() != null && file.exists()){
                                    file.delete();
                                }

                            } else if (result.equals(ResultCode.RANGE_OVERFLOW)){

                                TextView view = getView().findViewById(R.id.message);
                                view.setTextColor(ContextCompat.getColor(context, R.color.primaryColorAlert));
                                view.setText(context.getString(R.string.Overflow_detecting_faces));

                                if(file != null && file.getPath() != null && file.exists()){
                                    file.delete();
                                }

                            } else if (result.equals(ResultCode.ERROR) || result.equals(ResultCode.NETWORK_ERROR)){

                                TextView view = getView().findViewById(R.id.message);
                                view.setTextColor(ContextCompat.getColor(context, R.color.primaryColorAlert));
                                view.setText(context.getString(R.string.Error_detecting_faces));

                                if(file != null && file.getPath() != null && file.exists()){
                                    file.delete();
                                }

                            } else if(result.equals(ResultCode.OK)){
                                callback.goToNextStep();
                            }
                        }
                    };

                    // The delegate is stored and the response receiver registered before the
                    // request starts, so a fast response still finds both.
                    context.getIntent().putExtra("delegateForNextStep", delegate);

                    ((FacesEnrollmentActivity)context).registerDetectFacesResponseReceiver();

                    SyncClient_v2.Companion.detectFacesFromImage(bitmap, context);
                }
                break;
            case 3:

                ProgressBar progressBar1 =  callback.getStepperLayout().findViewById(com.stepstone.stepper.R.id.stepPagerProgressBar);
                progressBar1.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.lightAmber), PorterDuff.Mode.SRC_IN);
                callback.getStepperLayout().showProgress(context.getString(R.string.Enrolling_face_message));

                ((FacesEnrollmentActivity)context).registerUploadFaceResponseReceiver();

                // Reads the photo and the face rectangle that earlier steps left in the activity's
                // intent.
                final File file1 = (File) context.getIntent().getSerializableExtra("tempFile");
                Face_DTO faceDataToUpload = (Face_DTO) context.getIntent().getSerializableExtra("faceData");

                Bitmap bm = FileHelper.loadSizeLimitedBitmapFromUri(file1, context.getContentResolver());

                // Uses the first element of the pair from horaConfiableDiff as the enrollment
                // timestamp rather than the raw device clock.
                DateTime dateTime = GeneralHelper.horaConfiableDiff(context).first;
                String now = TimeHelper.toString(dateTime);

                // Handles the upload result: on OK it deletes the photo, disables Next on the
                // final step and advances. On failure it keeps the photo and shows an error, so
                // Next can retry the same upload.
                IRequestDispatcher delegate = new IRequestDispatcher() {
                    @Override
                    public void dispatchRequest(Object result) {

                        callback.getStepperLayout().hideProgress();

                        TextView messageTextView = getView().findViewById(R.id.message);

                        if(result.equals(ResultCode.OK)){

                            file1.delete();

                            StepperLayout stepperLayout = context.findViewById(R.id.stepperLayout);
                            stepperLayout.setNextButtonEnabled(false);
                            callback.goToNextStep();

                        } else {

                            messageTextView.setTextColor(ContextCompat.getColor(context, R.color.primaryColorAlert));
                            messageTextView.setText(context.getString(R.string.Error_enrolling_face));
                        }
                    }
                };

                context.getIntent().putExtra("delegateForNextStep", delegate);

                // The company id is narrowed with intValue(), and the face box is sent as width,
                // height, left and top.
                AddFaceContract addFaceContract = new AddFaceContract(currentUser.getId(), currentUser.getCompanyId().intValue(), bm,
                                        faceDataToUpload.getWidth(), faceDataToUpload.getHeight(),
                                        faceDataToUpload.getLeft(), faceDataToUpload.getTop(), now);

                SyncClient_v2.Companion.faceEnroll(addFaceContract, context);
                break;
            default:
                // Steps 0 and 4 need no work before moving on.
                callback.goToNextStep();
                break;
        }
    }

    /**
     * Finishing the activity closes the whole wizard once the stepper reports completion.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        //Complete silently
        callback.complete();
        context.finish();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {

        // Back is allowed only on steps 0 to 3, and not while a request is running; step 4
        // (enrollment done) never goes back.
        if(option == 0 || option == 1 || option == 2 || option == 3){
            if(!callback.getStepperLayout().isInProgress()){
                callback.goToPrevStep();
            }
        }
    }

    @Override
    public VerificationError verifyStep() {
        // Returning null always marks the step as valid; all checks happen in onNextClicked.
        return null;
    }

    @Override
    public void onError(VerificationError error) {}

    /**
     * Lists the user's enrolled faces in a horizontal list formatted with the manager's locale; if
     * any exist, Next is disabled so no further face can be enrolled from this screen.
     */
    public void loadStep1Data(View view){

        UserPreferences userPreferences = new UserPreferences(context);
        User user = new User(context);
        Face faceRepository = new Face(context);

        // The locale is taken from the manager's preferences, not from the enrolled user's.
        Locale locale = userPreferences.getLocale(user.getManager().getId());

        boolean userHaveFacesEnrolled = faceRepository.userHasEnrolledFaces(currentUser.getId());

        TextView message = view.findViewById(R.id.message);
        TextView enrolledPhotosLabel = view.findViewById(R.id.Enrolled_photos_label);

        RecyclerView mRecyclerView = view.findViewById(R.id.media_recycler_view);

        // The adapter shows the faces already enrolled for the user, from their server paths.
        List<MedioVM> enrolledFaces = new ArrayList<>();
        // Each enrolled face is shown by its date and its server media path.
        for (Face_DTO face : faceRepository.findFacesByUser(currentUser.getId())) {
            enrolledFaces.add(new MedioVM(face.getFECHA_FACE(), face.getPATH_MEDIO_VICTORIA()));
        }
        FaceAdapter mAdapter = new FaceAdapter(context, enrolledFaces, locale, false);
        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(MyLayoutManager);

        if(userHaveFacesEnrolled){

            mRecyclerView.setVisibility(View.VISIBLE);
            message.setText(context.getString(R.string.Faces_already_enrolled));

            StepperLayout stepperLayout = context.findViewById(R.id.stepperLayout);
            // Stops the wizard at step 1 when the user already has faces enrolled.
            stepperLayout.setNextButtonEnabled(false);

        }else{
            //No faces yet: hide the recycler view and show the label
            mRecyclerView.setVisibility(View.GONE);
            // With no faces, the list is hidden and its label explains why.
            enrolledPhotosLabel.setText(context.getString(R.string.No_faces_enrolled_so_far));

        }
    }

    /**
     * Shows the captured photo for the user to check before detection. Clicking it opens a larger
     * copy in a dialog.
     */
    public void loadStep2Data(View view){

        final ImageView iv = view.findViewById(R.id.candidate_photo);
        final File file = (File) context.getIntent().getSerializableExtra("tempFile");

        TextView message = view.findViewById(R.id.message);
        message.setText(context.getText(R.string.Validate_photo_message));
        // Puts the normal text colour back, because a failed detection on this step leaves the
        // message in the alert colour.
        message.setTextColor(ContextCompat.getColor(context, R.color.primaryText));

        // A height of 0 lets Picasso keep the aspect ratio at 200 px wide; the dialog uses 400 px.
        Picasso.with(context).load(file).resize(200, 0).into(iv);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = new ImageView(context);
                imageView.setPadding(0, 10, 0, 0);

                Picasso.with(context).load(file).resize(400, 0).into(imageView);
                // Skips the dialog if the activity is closing, since a dialog cannot be shown in a
                // finishing window.
                if(!context.isFinishing()) {
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.Photo_to_validate))
                            .setView(imageView)
                            .setPositiveButton(context.getString(R.string.Ok), null)
                            .show();
                }
            }
        });

    }

    /**
     * Shows the detection outcome stored in the intent. For OK, it draws the single detected face
     * box over the photo before the upload step.
     */
    public void loadStep3Data(View view){

        ResultCode.Result dataResponse = (ResultCode.Result) context.getIntent().getSerializableExtra("dataResponse");
        Face_DTO faceDataResponse = (Face_DTO) context.getIntent().getSerializableExtra("faceData");
        File file = (File) context.getIntent().getSerializableExtra("tempFile");

        TextView message = view.findViewById(R.id.message);
        ImageView photo = view.findViewById(R.id.candidate_photo);

        // NO_DATA and RANGE_OVERFLOW delete the photo; ERROR keeps it and only shows the message.
        if(dataResponse.equals(ResultCode.NO_DATA)){
            message.setText(context.getString(R.string.No_faces_detected));

            if(file != null && file.getPath() != null && file.exists()) {
                file.delete();
            }

        } else if (dataResponse.equals(ResultCode.RANGE_OVERFLOW)){
            message.setText(context.getString(R.string.Overflow_detecting_faces));

            if(file != null && file.getPath() != null && file.exists()) {
                file.delete();
            }

        } else if (dataResponse.equals(ResultCode.ERROR)){
            message.setText(context.getString(R.string.Error_detecting_faces));

        } else if(dataResponse.equals(ResultCode.OK)){

            List<Face_DTO> faces = new ArrayList<>();
            faces.add(faceDataResponse);

            // The box is drawn on a size-limited decode of the photo, the same loader used for the
            // upload, so the box and the uploaded image share one scale.
            Bitmap bm = FileHelper.loadSizeLimitedBitmapFromUri(file, context.getContentResolver());

            if(bm != null) {

                photo.setImageBitmap(FileHelper.drawFaceRectanglesOnBitmap(bm, faces, true));

                //Release resources
                bm.recycle();
            }
            message.setText(context.getString(R.string.Upload_face_message));
        }
    }

    /**
     * The last step disables Back, matching onBackClicked, so a completed enrollment cannot be
     * reopened.
     */
    public void loadStep4Data(View view){

        StepperLayout stepperLayout = context.findViewById(R.id.stepperLayout);
        stepperLayout.setBackButtonEnabled(false);
    }

    /**
     * Shown when the camera permission delegate gets a non-OK result. It is skipped if the
     * activity is closing.
     */
    public void onPermissionRefused(){

        if(!context.isFinishing()) {
            new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setTitle(getString(R.string.Error))
                    .setMessage(getString(R.string.File_storing_and_camera_permission_needed_to_capture))
                    .setPositiveButton(getString(R.string.Ok), null)
                    .show();
        }
    }

    /**
     * Shows the rationale dialog first when Android asks for one, and the request (code 3) is made
     * only from its OK button. Dismissing the dialog in any other way makes no request.
     */
    private void requestCameraPermission(){

        if(ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)){

            if(!context.isFinishing()) {
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setTitle(getString(R.string.Warning))
                        .setMessage(getString(R.string.permission_file_storing_and_camera_rationale))
                        .setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(context,
                                        new String[]{Manifest.permission.CAMERA},
                                        3);
                            }
                        })
                        .show();
            }

        }else{
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.CAMERA},
                    3);
        }
    }

    /**
     * Creates the output file and records it as "tempFile" before starting the camera, because
     * onActivityResult and later steps find the photo only through that extra.
     */
    public void takePicture(final StepperLayout.OnNextClickedCallback callback){

        try {
            File file = FileHelper.createImageFile(context);
            context.getIntent().putExtra("tempFile", file);

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Passes a camera-facing hint extra, which camera apps may ignore.
            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            // The camera app writes the full-size photo through a FileProvider URI, so no image
            // comes back in the result intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "cl.evrilia.evrilia.provider", file));

            // Advances to step 2 once the camera returns a photo; onActivityResult fetches and
            // calls it.
            IRequestDispatcher delegate = new IRequestDispatcher() {
                @Override
                public void dispatchRequest(Object result) {
                    callback.goToNextStep();
                }
            };

            context.getIntent().putExtra("delegateForNextStep", delegate);

            startActivityForResult(takePictureIntent, 1016);

        }catch(IOException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, whatever the request code, shows the "operation
        // canceled" snackbar.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode) {
                case 1016: //Result of the camera activity
                {
                    final File file = (File) context.getIntent().getSerializableExtra("tempFile");

                    // A missing "tempFile" extra means no photo can be found, so the user stays on
                    // this step with an error instead of advancing.
                    if(file == null) {
                        final Snackbar errorSnack =  Snackbar.make(getCurrentView(), getString(R.string.Failed_to_take_photo), Snackbar.LENGTH_LONG);
                        errorSnack.setAction(getString(R.string.Ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorSnack.dismiss();
                            }
                        });

                        // Errors from show() are caught and ignored, so the snackbar cannot crash
                        // a late result.
                        try{
                            errorSnack.show();
                        }catch (Exception e){
                            //do nothing
                        }

                    } else {
                        IRequestDispatcher delegate = (IRequestDispatcher)context.getIntent().getSerializableExtra("delegateForNextStep");
                        delegate.dispatchRequest(null);
                    }
                }
            }
        }
        else
        {
            final Snackbar errorSnack =  Snackbar.make(getCurrentView(), getString(R.string.Operation_canceled), Snackbar.LENGTH_LONG);
            errorSnack.setAction(getString(R.string.Ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorSnack.dismiss();
                }
            });

            try{
                errorSnack.show();
            }catch (Exception e){
                //do nothing
            }
        }
    }

    /**
     * Returns a view for snackbars: the fragment's view, or the activity's root view when the
     * fragment view is gone, for example when a result arrives after the view was destroyed.
     */
    public View getCurrentView(){
        View view = getView();
        if(view == null){
            return context.getWindow().getDecorView().getRootView();
        }else{
            return view;
        }
    }
}
