/*
 * Wraps one named file as either a line reader or a whole-file writer. The constructor opens the
 * file for reading and, only when it is not found, creates it and opens a writer instead. Any
 * other failure is printed and leaves both streams null. Read methods use the reader and turn
 * every exception, including a missing reader, into null or an end-of-file answer. Write methods
 * reopen and truncate the file on each call.
 */
package src.backend;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class GetFile {
    private BufferedReader Ext_File;
    private BufferedWriter Ext_FileW;
    String fileName;
    public GetFile(String ext_file) {
        this.fileName=ext_file;
        try {
            try {
                Ext_File = new BufferedReader(new InputStreamReader(new FileInputStream(ext_file)));
            } catch (FileNotFoundException ex) {
                // Opening this stream creates the missing file empty. The reader stays null, so
                // getLine and getNumChars then return null and havehitEOF returns true.
                Ext_FileW=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(ext_file)));
            }
        } catch (Exception exception) {
            System.out.println(exception);
        }
    }
    /**
     * Returns null at end of file and on any read error, including when no reader was opened.
     */
    public String getLine() {
        try {
            return Ext_File.readLine();
        } catch (Exception exception) {
            return null;
        }
    }
    
    public String getNumChars(int num) {
        String comment="";
        try {
            for (int i=0; i<num; i++) {
                int next = Ext_File.read();
                // read gives -1 at end of input, so the result can be shorter than num: asking for
                // 5 chars of "ab" returns "ab".
                if (next == -1) {
                    break;
                }
                comment+=(char)next;
            }
            return comment;
        } catch (Exception exception) {
            return null;
        }
    }

    public ArrayList getAllLinesOfFile() {
        String next = "";
        ArrayList list = new ArrayList();
        try {
            // getLine returns null at end of file and on error alike, so a read failure ends the
            // list early without any message.
            while ((next = getLine())!= null) {
                list.add(next);
            }
            return list;
        } catch (Exception exception) {
            System.out.println(exception);
            return list;
        }
    }
    public void setLine(String line) {
        try {
            // Opening the stream truncates the file, so each call replaces the whole contents with
            // line. An earlier writer is closed first.
            if (Ext_FileW!=null) {
                Ext_FileW.close();
            }
            Ext_FileW=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this.fileName)));
            // BufferedWriter holds the text until it is flushed, which happens when close, setLine
            // or clearFile closes this writer.
            Ext_FileW.write(line);
        } catch (Exception e) {
            
        }
    }
    
    public void clearFile() {
        try {
            if (Ext_FileW!=null) {
                Ext_FileW.close();
            }
            Ext_FileW=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this.fileName)));
            Ext_FileW.write("");
        } catch (Exception e) {
            
        }
    }
    public boolean havehitEOF() {
        try {
            // A reader that is not ready counts as end of file, and a null reader gives true
            // through the exception.
            return !Ext_File.ready();
        } catch (Exception e) {
            return true;
        }
    }
    
    public void close() {
        try {
            // The reader is closed first, when there is one; if that throws, the writer is not closed.
            if (Ext_File!=null) {
                Ext_File.close();
            }
            if (Ext_FileW!=null) {
                Ext_FileW.close();
            }
        } catch (Exception e) {
            
        }
        
    }
}
