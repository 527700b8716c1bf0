/*
 * Supplies the edit project names, their full paths, and the resource file paths a collage still
 * references; CollageProject uses these sets for cleanup and size estimates.
 */
package com.briravio.evvivik.project.edit;

import java.util.HashSet;

public interface CollageProjectModel {
    HashSet<String> getEditProjectNames();
    HashSet<String> getEditProjectCompletePaths();
    HashSet<String> getModelFilePaths();
}
