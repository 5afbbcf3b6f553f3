/*
 * Command-line tool that reads a fixed list of thread dumps from the root of drive C. It extracts
 * the blocked thread stacks from each dump, feeds them all into one categorizer, and then prints
 * the per-category counts.
 */
package com.meldaro.uptime.analytics;

import com.meldaro.uptime.base.util.Slurper;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class BlockThreadAnalyzer {

    public static void main(String[] args) {
        String[] filenames = new String[]{
                "threads2.txt",
                "threads-2-newjar.txt",
                "threads-4-oldjar.txt",
                "threads-2-oldjar.txt",
                "threads.txt",
        };
        ThreadDumpCategorizer categorizer = new ThreadDumpCategorizer();
        for (String filename : filenames) {
            String threadDump = getThreadDump(filename);
            BlockedThreadsFinder blockedThreadsFinder = new BlockedThreadsFinder();
            List<String> parse = blockedThreadsFinder.parse(threadDump);
            for (String stack : parse) {
                categorizer.addThreadStack(stack);
            }
            // The file name is printed after its stacks are categorized, so any uncategorized
            // stacks from a file appear above its name.
            System.err.println(filename);
        }
        categorizer.showFindings();
    }

    private static String getThreadDump(String filename) {
        Slurper reader = new Slurper();

        try {
            return reader.slurp(new File("C:/" + filename));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a read error, the empty text parses to one empty stack, which the categorizer
        // ignores, so the file adds nothing.
        return "";
    }

}
