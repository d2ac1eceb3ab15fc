/*
 * Runs the example build file end to end: each test loads example/build.xml into a fresh Ant
 * project with two resource files and runs its check target, expecting success for matching keys
 * and a BuildException otherwise.
 */
package com.obbemex.nci.anttasks;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Test;

/**
 * Runs PropertyChecker as Ant does, through the taskdef in example/build.xml.
 */
public class PropertyCheckerTest
{
   private static final String DIR = "src/test/resources/";

   /**
    * A new Project on each call keeps user properties from leaking between tests; setting them
    * before configureProject lets the build file see them.
    */
   private static void check(String pKeyFile, String pCompareFile)
   {
      Project project = new Project();
      project.init();
      project.setUserProperty("keyFile", DIR + pKeyFile);
      project.setUserProperty("compareFile", DIR + pCompareFile);
      ProjectHelper.configureProject(project, new File("example/build.xml"));
      project.executeTarget("check");
   }

   @Test
   public void sameKeysWithOtherValuesAndOrderPass()
   {
      check("keys.properties", "same.properties");
   }

   @Test
   public void keyMissingOnEitherSideFails()
   {
      BuildException e = assertThrows(BuildException.class, () -> check("keys.properties", "fewer.properties"));
      assertTrue(e.getMessage().contains("does not match"));
      // Swapping the arguments covers a key missing from either file.
      e = assertThrows(BuildException.class, () -> check("fewer.properties", "keys.properties"));
      assertTrue(e.getMessage().contains("does not match"));
   }

   @Test
   public void missingFileFails()
   {
      assertThrows(BuildException.class, () -> check("keys.properties", "absent.properties"));
   }
}
