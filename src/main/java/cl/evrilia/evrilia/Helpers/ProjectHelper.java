package cl.evrilia.evrilia.Helpers;

import android.location.Location;

import cl.evrilia.evrilia.Business.ViewModel.ProjectVM;
import cl.evrilia.evrilia.Utils.diff_match_patch;

import java.util.LinkedList;

public class ProjectHelper {


    public static LinkedList<ProjectVM> findPossibleMatches(
                                            Location currentLocation,
                                            String descriptionToLookFor,
                                            String[] commonWords,
                                            LinkedList<ProjectVM> currentAvailableProjects) {
        // 1- Get possible projects by accuracy report by the phone.
        LinkedList<ProjectVM> possibleProjectMatches =
                findPossibleMatchesByLocationAccuracy(currentLocation, currentAvailableProjects);

        // 2- Filter those possible matches using the project description.
        LinkedList<ProjectVM> finalProjectMatches =
                findPossibleMatchesByProjectDescription(descriptionToLookFor, commonWords, possibleProjectMatches);

        return finalProjectMatches;
    }

    private static LinkedList<ProjectVM> findPossibleMatchesByLocationAccuracy(Location currentLocation,
                                                                               LinkedList<ProjectVM> currentAvailableProjects) {
        LinkedList<ProjectVM> possibleMatchesByLocationAccuracy = new LinkedList<>();
        // Getting the accuracy from the phone and comparing it against each project's distance.
        float currentAccuracy = currentLocation.getAccuracy();
        for (ProjectVM tmpProject: currentAvailableProjects) {
            if (tmpProject.getDistance() <= currentAccuracy) {
                possibleMatchesByLocationAccuracy.add(tmpProject);
            }
        }

        // In case there are not match projects using the accuracy criteria, then we will include
        // all projects so the user is able to select the correct one.
        if (possibleMatchesByLocationAccuracy.size() > 0) {
            return possibleMatchesByLocationAccuracy;
        }
        else {
            return currentAvailableProjects;
        }
    }

    private static LinkedList<ProjectVM> findPossibleMatchesByProjectDescription(
            String descriptionToLookFor,
            String[] commonWords,
            LinkedList<ProjectVM> currentAvailableProjects) {

        LinkedList<ProjectVM> filteredAvailableProjects = new LinkedList<>();
        String filteredDescriptionToLookFor = removeCommonWordsFromString(descriptionToLookFor.toLowerCase(), commonWords);
        filteredDescriptionToLookFor = filteredDescriptionToLookFor.replace(" ", "");

        diff_match_patch dmp = new diff_match_patch();

        for (ProjectVM tmpProject: currentAvailableProjects) {

            String tmpCurrentProjectDescription = removeCommonWordsFromString(tmpProject.getDescription().toLowerCase(), commonWords);
            tmpCurrentProjectDescription = tmpCurrentProjectDescription.replace(" ", "");

            LinkedList<diff_match_patch.Diff> tmpDiff = dmp.diff_main(tmpCurrentProjectDescription,
                    filteredDescriptionToLookFor);

            // Accept projects whose edit distance is at most half the searched description's length
            int tmpDiffScore = dmp.diff_levenshtein(tmpDiff);
            int tmpDiffPass = filteredDescriptionToLookFor.length() * 5 / 10;
            if (tmpDiffScore <= tmpDiffPass ) {
                filteredAvailableProjects.add(tmpProject);
            }
        }

        return filteredAvailableProjects;

    }

    // Currently returns the string unchanged
    private static String removeCommonWordsFromString(String s, String[] commonWords)
    {

        return s;
    }
}
