/*
 * Fails the Ant build unless two properties files define exactly the same set of keys; their
 * values are never compared. Ant sets both file paths from the task attributes before calling
 * execute, which loads each file, copies its keys into a sorted set and compares the two sets.
 */
package com.obbemex.nci.anttasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class PropertyChecker extends Task
{
   private String keyFile;
   private String compareFile;

   public void setCompareFile(String pCompareFile)
   {
      this.compareFile = pCompareFile;
   }

   public void setKeyFile(String pKeyFile)
   {
      this.keyFile = pKeyFile;
   }

   @Override
   public void execute() throws BuildException
   {
      Properties keyProperties = new Properties();
      Properties compareProperties = new Properties();
      SortedSet<Object> sortedKeyProperties;
      SortedSet<Object> sortedCompareProperties;

      try {
         // A null path makes the File constructor throw NullPointerException, which escapes
         // without being wrapped in a BuildException.
         try (FileInputStream keyStream = new FileInputStream(new File(keyFile)))
         {
            keyProperties.load(keyStream);
         }
         try (FileInputStream compareStream = new FileInputStream(new File(compareFile)))
         {
            compareProperties.load(compareStream);
         }

         // Only the keys are copied into the sets, so a key present in both files with different
         // values still matches.
         sortedKeyProperties = new TreeSet<Object>(keyProperties.keySet());
         sortedCompareProperties = new TreeSet<Object>(compareProperties.keySet());

         // Set equality ignores line order, so keys {a,b} and {b,a} match, but {a,b} against
         // {a,b,c} aborts the build. A key repeated within one file counts once.
         if (!sortedKeyProperties.equals(sortedCompareProperties))
         {
            throw new BuildException(compareFile + " does not match " + keyFile + ". Operation aborted.");
         }
         else
         {
            System.out.println("Task completed successfully. "
                  + keyFile + " matches exactly " + compareFile + ".");
         }
      }
      catch (FileNotFoundException e)
      {
         // Both catches wrap the failure so that Ant reports a missing or unreadable file as a
         // failed build.
         throw new BuildException(e);
      }
      catch (IOException e)
      {
         throw new BuildException(e);
      }
   }
}
