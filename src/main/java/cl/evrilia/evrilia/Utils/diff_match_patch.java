package cl.evrilia.evrilia.Utils;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Google's diff_match_patch names over the served library org.bitbucket.cowwoc:diff-match-patch
 * (DiffMatchPatch, whose methods are camelCase): only the diff and Levenshtein calls the app makes.
 */
public class diff_match_patch {

    private final DiffMatchPatch dmp = new DiffMatchPatch();

    public static class Diff extends DiffMatchPatch.Diff {
        public Diff(DiffMatchPatch.Operation operation, String text) {
            super(operation, text);
        }
    }

    public LinkedList<Diff> diff_main(String text1, String text2) {
        LinkedList<Diff> diffs = new LinkedList<>();
        for (DiffMatchPatch.Diff diff : dmp.diffMain(text1, text2)) {
            diffs.add(new Diff(diff.operation, diff.text));
        }
        return diffs;
    }

    public int diff_levenshtein(LinkedList<Diff> diffs) {
        return dmp.diffLevenshtein(new ArrayList<DiffMatchPatch.Diff>(diffs));
    }
}
