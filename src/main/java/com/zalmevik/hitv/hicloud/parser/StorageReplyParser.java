/*
 * Turns XML reply strings from a storage service into result beans, with one static method per
 * reply kind. Each method walks the document once, forward, using a namespace-aware XmlPullParser.
 * It creates its result at the start-document event with status "0" and signature flag "1", fills
 * fields as matching start tags arrive, and attaches nested objects or lists when their end tags
 * close. An errorPage element is gathered into an ErrorInfo, which is attached, with status
 * changed to "1", when it closes. Null or empty input gives null; a parse failure is printed and
 * whatever was built so far is returned.
 */
package com.zalmevik.hitv.hicloud.parser;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.storage.AlarmInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DirInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DiskUsageInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DownUrlInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileBaseInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfos;
import com.zalmevik.hitv.hicloud.bean.storage.FileDetailInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileExternInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileList;
import com.zalmevik.hitv.hicloud.bean.storage.FileMediaInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FolderBaseInfo;
import com.zalmevik.hitv.hicloud.bean.storage.MemoryInfo;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploadMetaInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploaderInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holder of static parsers only; every method builds its own factory, parser and locals, so
 * separate calls share no state.
 */
public class StorageReplyParser {
    
    /**
     * Parses a disk usage reply into three totals plus a list of per-type usage entries. Example:
     * memTotal 1000, memUsed 400, memFree 600, then a memInfos element holding one memInfo with
     * fileType 2 and typeUsed 400, gives totals 1000/400/600 and one MemoryInfo of type "2" using
     * 400. The totals and typeUsed go through Long.parseLong with no local catch, so a non-numeric
     * value ends the walk and returns only the fields read before it.
     */
    public static DiskUsageInfo parseDiskUsageInfo(String xml) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        DiskUsageInfo diskUsageInfo = null;
        // The list exists before parsing starts but is handed to the result only at the memInfos
        // end tag; with no memInfos element the result's list is never set.
        List<MemoryInfo> memoryInfos = new ArrayList<MemoryInfo>();
        try {
            // A new factory and parser are made on every call, so nothing carries over from one
            // reply to the next.
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            // With namespace processing on, getName returns the local name without any prefix, so
            // the comparisons below also match prefixed tags.
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            // A fresh parser reports START_DOCUMENT first, so the first pass of the loop creates
            // the result object before any tag is handled.
            int eventType = xpp.getEventType();  
            // errorInfo is created only by an errorPage start tag; an errorCode or errorName read
            // before that dereferences null and ends the parse through the outer catch.
            ErrorInfo errorInfo = null;
            // Holds the entry currently open; each memInfo start tag replaces it and its end tag
            // appends it, so fileType and typeUsed must sit inside a memInfo.
            MemoryInfo memoryInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT:     
                        diskUsageInfo = new DiskUsageInfo();
                        // Defaults: status stays "0" until an error page closes, and the signature
                        // flag stays "1" until a signatureServer element supplies its own text.
                        diskUsageInfo.setStatus("0");
                        diskUsageInfo.setSignatureVerified("1");
                        break;  
                    case XmlPullParser.START_TAG:     
                        // Names are compared ignoring case, so memTotal and MEMTOTAL are treated
                        // alike.
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            // nextText reads the element's text and leaves the parser on that
                            // element's end tag; the xpp.next() at the bottom of the loop steps
                            // past it, so the END_TAG case never sees the end of an element read
                            // this way.
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        // This second chain runs after the error chain on the same tag; after a
                        // nextText call the parser sits on the matching end tag, whose name is
                        // unchanged, and no name here equals an error tag, so at most one branch
                        // across both chains fires per tag.
                        if ("memTotal".equalsIgnoreCase(xpp.getName())) {
                            diskUsageInfo.setMemTotal(Long.parseLong(xpp.nextText()));
                        } else if ("memUsed".equalsIgnoreCase(xpp.getName())) {
                            diskUsageInfo.setMemUsed(Long.parseLong(xpp.nextText()));
                        } else if ("memFree".equalsIgnoreCase(xpp.getName())) {
                            diskUsageInfo.setMemFree(Long.parseLong(xpp.nextText()));
                        } else if ("memInfo".equalsIgnoreCase(xpp.getName())) {
                            memoryInfo = new MemoryInfo();
                        } else if ("fileType".equalsIgnoreCase(xpp.getName())) {
                            memoryInfo.setFileType(xpp.nextText());
                        } else if ("typeUsed".equalsIgnoreCase(xpp.getName())) {
                            // typeUsed is a long; a value beyond Long's range throws just like
                            // non-numeric text.
                            memoryInfo.setTypeUsed(Long.parseLong(xpp.nextText()));
                        } else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            // The server's text replaces the default "1" as is; its value is not
                            // checked here.
                            diskUsageInfo.setSignatureVerified(xpp.nextText());
                        } 
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            // ErrorInfo is attached and status set only when errorPage closes; if
                            // parsing stops before that end tag, status stays "0" and no error is
                            // attached.
                            diskUsageInfo.setErrorInfo(errorInfo);
                            diskUsageInfo.setStatus("1");
                        } else if ("memInfo".equalsIgnoreCase(xpp.getName())) {
                            // Each memInfo close appends the object built since its start tag, and
                            // the next memInfo start makes a new one, so list entries are distinct
                            // objects.
                            memoryInfos.add(memoryInfo);
                        } else if ("memInfos".equalsIgnoreCase(xpp.getName())) {
                            // A reply with several memInfos groups sets the same growing list on
                            // each close.
                            diskUsageInfo.setMemoryInfos(memoryInfos);
                        }
                        break;
                    default:  
                         
                        break;  
                }    
                // END_DOCUMENT is checked right after advancing, so the switch never runs for it
                // and the loop ends after the last real event.
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            // Failures from the factory, malformed XML, number parsing or a null current object
            // are only printed; the result is null if the failure came before START_DOCUMENT was
            // handled, otherwise partly filled.
            e.printStackTrace();  
        }   
        return diskUsageInfo;
    }
    
    /**
     * Parses a reply carrying a single count. Example: count 12 stores 12, while count "abc"
     * prints the error, leaves the count as DirInfo starts it and carries on with the remaining
     * tags.
     */
    public static DirInfo parseDirInfo(String xml) {
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        DirInfo dirInfo = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            int eventType = xpp.getEventType();  
            ErrorInfo errorInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT:     
                        dirInfo = new DirInfo();
                        dirInfo.setStatus("0");
                        dirInfo.setSignatureVerified("1");
                        break;  
                    case XmlPullParser.START_TAG:     
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        // Integer.parseInt also rejects values beyond int range, such as
                        // 3000000000, and these are skipped the same way.
                        if ("count".equalsIgnoreCase(xpp.getName())) {
                            // The local catch keeps a bad number from ending the whole walk; when
                            // only the conversion fails, nextText has already moved to the end
                            // tag, so the loop resumes at a consistent position.
                            try {
                                dirInfo.setCount(Integer.parseInt(xpp.nextText()));
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            dirInfo.setSignatureVerified(xpp.nextText());
                        } 
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            // Same close handling as the other parsers: the error is attached and
                            // status turns to "1".
                            dirInfo.setErrorInfo(errorInfo);
                            dirInfo.setStatus("1");
                        }
                        break;
                    default:  
                         
                        break;  
                }    
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
        return dirInfo;
    }

    /**
     * Parses an update reply into a status and an id taken from catId. The status element
     * overwrites the "0" default, and the errorPage close also writes status, so whichever comes
     * later in the document wins: a status of "2" followed by a closed errorPage leaves "1".
     */
    public static UpdateInfo parseUpdateInfo(String xml) {
        
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        UpdateInfo finishInfo = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            int eventType = xpp.getEventType();  
            ErrorInfo errorInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT:     
                        finishInfo = new UpdateInfo();
                        finishInfo.setStatus("0");
                        finishInfo.setSignatureVerified("1");
                        break;  
                    case XmlPullParser.START_TAG:     
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        if ("status".equalsIgnoreCase(xpp.getName())) {
                            // The status text is stored as sent, so any server value replaces the
                            // default directly.
                            finishInfo.setStatus(xpp.nextText());
                        } else if ("catId".equalsIgnoreCase(xpp.getName())) {
                            // catId fills the generic id; parseMakeDirInfo fills the same field
                            // from objectId instead.
                            finishInfo.setId(xpp.nextText());
                        } else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            finishInfo.setSignatureVerified(xpp.nextText());
                        } 
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            finishInfo.setErrorInfo(errorInfo);
                            finishInfo.setStatus("1");
                        }
                        break;
                    default:  
                         
                        break;  
                }    
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
        return finishInfo;
    }
    
    /**
     * Parses a file detail reply: location, size, numeric type, three times and the upload method.
     * Size and method stay text, the type becomes an int, and each time is passed through
     * SDKUtil.convertTime.
     */
    public static FileDetailInfo parseFileDetailInfo(String xml) {
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        FileDetailInfo fileDetailInfo = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            int eventType = xpp.getEventType();  
            ErrorInfo errorInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT:     
                        fileDetailInfo = new FileDetailInfo();
                        fileDetailInfo.setStatus("0");
                        fileDetailInfo.setSignatureVerified("1");
                        break;  
                    case XmlPullParser.START_TAG:     
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                            
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        if ("fileLocation".equalsIgnoreCase(xpp.getName())) {
                            // fileLocation is stored unchanged.
                            fileDetailInfo.setFileLocation(xpp.nextText());
                        } else if ("fileSize".equalsIgnoreCase(xpp.getName())) {
                            // fileSize is stored exactly as sent, with no number conversion.
                            fileDetailInfo.setFileSize(xpp.nextText());
                        } else if ("fileType".equalsIgnoreCase(xpp.getName())) {
                            // A non-numeric fileType is printed and skipped; the remaining fields
                            // are still read.
                            try {
                                fileDetailInfo.setFileType(Integer.parseInt(xpp.nextText()));
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                            
                        } else if ("updateTime".equalsIgnoreCase(xpp.getName())) {
                            // All three time fields pass the raw text through SDKUtil.convertTime
                            // before storing.
                            fileDetailInfo.setUpdateTime(SDKUtil.convertTime(xpp.nextText()));
                            
                        } else if ("creatTime".equalsIgnoreCase(xpp.getName())) {
                            // The element matched is creatTime; its converted value goes to the
                            // create time.
                            fileDetailInfo.setCreateTime(SDKUtil.convertTime(xpp.nextText()));
                        } else if ("uploaderTime".equalsIgnoreCase(xpp.getName())) {
                            fileDetailInfo.setUploaderTime(SDKUtil.convertTime(xpp.nextText()));
                        } else if ("uploadMethod".equalsIgnoreCase(xpp.getName())) {
                            // uploadMethod is kept as text.
                            fileDetailInfo.setUploadMethod(xpp.nextText());
                        } else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            fileDetailInfo.setSignatureVerified(xpp.nextText());
                        } 
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            fileDetailInfo.setErrorInfo(errorInfo);
                            fileDetailInfo.setStatus("1");
                        }
                        break;
                    default:  
                         
                        break;  
                }    
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
        return fileDetailInfo;
    }
    
    /**
     * Parses a make-directory reply into an UpdateInfo, the same bean parseUpdateInfo returns,
     * with status read the same way but the id taken from objectId rather than catId.
     */
    public static UpdateInfo parseMakeDirInfo(String xml) {
        
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        UpdateInfo finishInfo = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            int eventType = xpp.getEventType();  
            ErrorInfo errorInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT:     
                        finishInfo = new UpdateInfo();
                        finishInfo.setStatus("0");
                        finishInfo.setSignatureVerified("1");
                        break;  
                    case XmlPullParser.START_TAG:     
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        if ("status".equalsIgnoreCase(xpp.getName())) {
                            finishInfo.setStatus(xpp.nextText());
                        } else if ("objectId".equalsIgnoreCase(xpp.getName())) {
                            // A catId element in this reply is ignored; only objectId sets the id.
                            finishInfo.setId(xpp.nextText());
                        } else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            finishInfo.setSignatureVerified(xpp.nextText());
                        } 
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            finishInfo.setErrorInfo(errorInfo);
                            finishInfo.setStatus("1");
                        }
                        break;
                    default:  
                         
                        break;  
                }    
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
        return finishInfo;
    }
    
    /**
     * Parses a reply that lists file counts per type. Example: a fileCountInfos element holding
     * two fileCountInfo entries, type 1 with count 5 and type 3 with count 0, gives a two-entry
     * list in that order.
     */
    public static FileCountInfos parseFileCountInfos(String xml) {
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        FileCountInfos countInfos = null;
        // The list is attached only at the fileCountInfos end tag; a reply without that wrapper
        // returns no list even if entries were parsed.
        List<FileCountInfo> fileCountInfos = new ArrayList<FileCountInfo>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            int eventType = xpp.getEventType();  
            ErrorInfo errorInfo = null;
            // Current entry, replaced at each fileCountInfo start and appended at its end.
            FileCountInfo fileCountInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT:     
                        countInfos = new FileCountInfos();
                        countInfos.setStatus("0");
                        countInfos.setSignatureVerified("1");
                        break;  
                    case XmlPullParser.START_TAG:     
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        if ("fileCountInfo".equalsIgnoreCase(xpp.getName())) {
                            fileCountInfo = new FileCountInfo();
                        } else if ("fileType".equalsIgnoreCase(xpp.getName())) {
                            try {
                                // The target is null outside a fileCountInfo; the value is still
                                // read, the failed call is caught here and parsing goes on, so
                                // such values are dropped.
                                fileCountInfo.setFileType(Integer.parseInt(xpp.nextText()));
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("fileCount".equalsIgnoreCase(xpp.getName())) {
                            try {
                                // fileCount has its own catch, so a bad count loses only that
                                // field of the entry.
                                fileCountInfo.setFileCount(Integer.parseInt(xpp.nextText()));
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            // signatureServer goes on the outer result, not on an entry.
                            countInfos.setSignatureVerified(xpp.nextText());
                        } 
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            countInfos.setErrorInfo(errorInfo);
                            countInfos.setStatus("1");
                        }else if ("fileCountInfo".equalsIgnoreCase(xpp.getName())) {
                            // Entries are appended in document order as each one closes.
                            fileCountInfos.add(fileCountInfo);
                        } else if ("fileCountInfos".equalsIgnoreCase(xpp.getName())) {
                            countInfos.setFileCountInfos(fileCountInfos);
                        }
                        break;
                    default:  
                         
                        break;  
                }    
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
        return countInfos;
    }
    
    
    /**
     * Parses a reply holding one file count into a FileCountInfo, which here carries its own
     * status and signature flag; fileType is not read in this reply.
     */
    public static FileCountInfo parseFileCountInfo(String xml) {
        
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        FileCountInfo countInfo = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            int eventType = xpp.getEventType();  
            ErrorInfo errorInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT:     
                        countInfo = new FileCountInfo();
                        countInfo.setStatus("0");
                        countInfo.setSignatureVerified("1");
                        break;  
                    case XmlPullParser.START_TAG:     
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        if ("fileCount".equalsIgnoreCase(xpp.getName())) {
                            try {
                                // A bad or out-of-range number leaves the count unset and the walk
                                // continues.
                                countInfo.setFileCount(Integer.parseInt(xpp.nextText()));
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            countInfo.setSignatureVerified(xpp.nextText());
                        } 
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            // ErrorInfo and status "1" land on the FileCountInfo itself.
                            countInfo.setErrorInfo(errorInfo);
                            countInfo.setStatus("1");
                        }
                        break;
                    default:  
                         
                        break;  
                }    
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
        return countInfo;
    }
    
    /**
     * Parses a download reply; the fileDownloadUrl text is stored unchanged as the file URL.
     */
    public static DownUrlInfo parseDownUrlInfo(String xml) {
        
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        DownUrlInfo finishInfo = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            int eventType = xpp.getEventType();  
            ErrorInfo errorInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT:     
                        finishInfo = new DownUrlInfo();
                        finishInfo.setStatus("0");
                        finishInfo.setSignatureVerified("1");
                        break;  
                    case XmlPullParser.START_TAG:     
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        if ("fileDownloadUrl".equalsIgnoreCase(xpp.getName())) {
                            // A repeated fileDownloadUrl element overwrites the earlier one, so
                            // the last one wins.
                            finishInfo.setFileUrl(xpp.nextText());
                        } else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            finishInfo.setSignatureVerified(xpp.nextText());
                        } 
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            finishInfo.setErrorInfo(errorInfo);
                            finishInfo.setStatus("1");
                        }
                        break;
                    default:  
                         
                        break;  
                }    
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
        return finishInfo;
    }

    
    /**
     * Parses a listing of objects; each objectInfo may hold fileBaseInfo, catBaseInfo, a
     * mediaInfos list and fileExternInfo. Child objects are built at their start tags, filled by
     * the leaf tags inside them and attached to the current FileInfo at their end tags. The
     * FileInfo joins the list when objectInfo closes, and the list joins the result when
     * objectInfos closes. Example: one objectInfo with objectId "a" and two mediaInfo entries
     * yields one FileInfo whose media list has two items.
     */
    public static FileList parseFileList(String xml) {
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        FileList fileList = null;
        // Collects every FileInfo in the document; attached to the result only at the objectInfos
        // end tag.
        List<FileInfo> fileInfos = new ArrayList<FileInfo>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            int eventType = xpp.getEventType();  
            ErrorInfo errorInfo = null;
            // Each of these locals points at the latest-opened object of its kind; leaf tags write
            // into them, so leaves must sit inside their parent element for values to land on the
            // right object.
            FileInfo fileInfo = null;
            FileBaseInfo fileBaseInfo = null;
            FolderBaseInfo folderBaseInfo = null;
            List<FileMediaInfo> mediaInfos = null;
            FileMediaInfo mediaInfo = null;
            FileExternInfo fileExternInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT:     
                        fileList = new FileList();
                        fileList.setStatus("0");
                        fileList.setSignatureVerified("1");
                        break;  
                    case XmlPullParser.START_TAG:     
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        // objectCount is the count the server reports, stored apart from the list;
                        // the two are not compared.
                        if ("objectCount".equalsIgnoreCase(xpp.getName())) {
                            try {
                                // A bad objectCount is printed and skipped without stopping the
                                // listing.
                                fileList.setFileCount(Integer.parseInt(xpp.nextText()));
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                            
                        } else if ("objectInfo".equalsIgnoreCase(xpp.getName())) {
                            // A new FileInfo for each objectInfo; its child objects stay unset
                            // unless their elements appear inside it.
                            fileInfo = new FileInfo();
                        } else if ("objectType".equalsIgnoreCase(xpp.getName())) {
                            // objectType, objectMetaId and objectId are stored as text on the
                            // entry open at the time.
                            fileInfo.setObjectType(xpp.nextText());
                        } else if ("objectMetaId".equalsIgnoreCase(xpp.getName())) {
                            fileInfo.setObjectMetaId(xpp.nextText());
                        } else if ("objectId".equalsIgnoreCase(xpp.getName())) {
                            fileInfo.setObjectId(xpp.nextText());
                        } else if ("catId".equalsIgnoreCase(xpp.getName())) {
                            // catId fills the entry's folder id.
                            fileInfo.setFolderId(xpp.nextText());
                        } else if ("fileBaseInfo".equalsIgnoreCase(xpp.getName())) {
                            fileBaseInfo = new FileBaseInfo();
                        } else if ("fileMeta".equalsIgnoreCase(xpp.getName())) {
                            // fileMeta is stored as text on the open base info.
                            fileBaseInfo.setFielMeta(xpp.nextText());
                        } else if ("fileType".equalsIgnoreCase(xpp.getName())) {
                            // fileType is kept as text here, while parseFileDetailInfo parses it to an
                            // int.
                            fileBaseInfo.setFileType(xpp.nextText());
                        } else if ("filePicUrl".equalsIgnoreCase(xpp.getName())) {
                            // filePicUrl is stored unchanged on the open base info.
                            fileBaseInfo.setFilePicUrl(xpp.nextText());
                        } else if ("catBaseInfo".equalsIgnoreCase(xpp.getName())) {
                            // catBaseInfo builds a FolderBaseInfo whose meta, type and picture URL
                            // come from the cat-prefixed tags below.
                            folderBaseInfo = new FolderBaseInfo();
                        } else if ("catMeta".equalsIgnoreCase(xpp.getName())) {
                            folderBaseInfo.setFolderMeta(xpp.nextText());
                        } else if ("catType".equalsIgnoreCase(xpp.getName())) {
                            folderBaseInfo.setFolderType(xpp.nextText());
                        } else if ("catPicUrl".equalsIgnoreCase(xpp.getName())) {
                            folderBaseInfo.setFolderPicUrl(xpp.nextText());
                        } else if ("mediaInfos".equalsIgnoreCase(xpp.getName())) {
                            // A new list at each mediaInfos start gives every FileInfo its own
                            // media list instead of one shared list.
                            mediaInfos = new ArrayList<FileMediaInfo>();
                        } else if ("mediaInfo".equalsIgnoreCase(xpp.getName())) {
                            mediaInfo = new FileMediaInfo();
                        } else if ("mediaUrl".equalsIgnoreCase(xpp.getName())) {
                            // mediaUrl and mediaType are stored as text on the media entry
                            // currently open.
                            mediaInfo.setMediaUrl(xpp.nextText());
                        } else if ("mediaType".equalsIgnoreCase(xpp.getName())) {
                            mediaInfo.setMediaType(xpp.nextText());
                        } else if ("storageStarus".equalsIgnoreCase(xpp.getName())) {
                            // storageStarus is parsed with no local catch, so a non-numeric value
                            // ends the whole listing walk and returns only what was attached so
                            // far.
                            mediaInfo.setStorageStarus(Integer.parseInt(xpp.nextText()));
                        } else if ("fileExternInfo".equalsIgnoreCase(xpp.getName())) {
                            // In this reply the extern info is filled only from shareFlag.
                            fileExternInfo = new FileExternInfo();
                        } else if ("shareFlag".equalsIgnoreCase(xpp.getName())) {
                            fileExternInfo.setShareFlag(xpp.nextText());
                        } else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            // signatureServer anywhere in the listing sets the flag on the whole
                            // result.
                            fileList.setSignatureVerified(xpp.nextText());
                        }
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            fileList.setErrorInfo(errorInfo);
                            fileList.setStatus("1");
                        }else if ("fileBaseInfo".equalsIgnoreCase(xpp.getName())) {
                            // The child is attached at its close; the variable is then reused when
                            // the next objectInfo opens an element of the same kind.
                            fileInfo.setFileBaseInfo(fileBaseInfo);
                        } else if ("catBaseInfo".equalsIgnoreCase(xpp.getName())) {
                            fileInfo.setFolderBaseInfo(folderBaseInfo);
                        } else if ("mediaInfo".equalsIgnoreCase(xpp.getName())) {
                            // Each mediaInfo joins the list opened by the latest mediaInfos start.
                            mediaInfos.add(mediaInfo);
                        } else if ("mediaInfos".equalsIgnoreCase(xpp.getName())) {
                            // The list is attached when mediaInfos closes, after all its entries
                            // have been added.
                            fileInfo.setMediaInfos(mediaInfos);
                        } else if ("fileExternInfo".equalsIgnoreCase(xpp.getName())) {
                            // The extern info is attached at close; an objectInfo without one
                            // keeps it unset.
                            fileInfo.setFileExternInfo(fileExternInfo);
                        } else if ("objectInfo".equalsIgnoreCase(xpp.getName())) {
                            // Entries are appended in document order.
                            fileInfos.add(fileInfo);
                        } else if ("objectInfos".equalsIgnoreCase(xpp.getName())) {
                            // The list is attached only now, so one without an objectInfos wrapper
                            // is not returned.
                            fileList.setFileInfos(fileInfos);
                        }
                        break;
                    default:  
                         
                        break;  
                }    
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
        return fileList;
    }
    
    /**
     * Parses a reply whose only payload is a status element; the final status is the later of that
     * element's text and the "1" written when an errorPage closes.
     */
    public static StatusInfo parseStatusInfo(String xml) {
        
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        StatusInfo finishInfo = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            int eventType = xpp.getEventType();  
            ErrorInfo errorInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT:     
                        finishInfo = new StatusInfo();
                        finishInfo.setStatus("0");
                        finishInfo.setSignatureVerified("1");
                        break;  
                    case XmlPullParser.START_TAG:     
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        if ("status".equalsIgnoreCase(xpp.getName())) {
                            // Text is stored as sent, replacing the "0" default.
                            finishInfo.setStatus(xpp.nextText());
                        } else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            finishInfo.setSignatureVerified(xpp.nextText());
                        } 
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            finishInfo.setErrorInfo(errorInfo);
                            finishInfo.setStatus("1");
                        }
                        break;
                    default:  
                         
                        break;  
                }    
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
        return finishInfo;
    }
    
    /**
     * Parses an upload metadata reply: status, object id and an optional alarm message and id.
     */
    public static UploadMetaInfo parseUploadMetaInfo(String xml) {
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        UploadMetaInfo uploadMetaInfo  = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            int eventType = xpp.getEventType();  
            ErrorInfo errorInfo = null;
            AlarmInfo alarmInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT: 
                        uploadMetaInfo = new UploadMetaInfo();
                        uploadMetaInfo.setStatus("0");
                        uploadMetaInfo.setSignatureVerified("1");
                        // AlarmInfo is created up front rather than at an alarmInfo start tag, so
                        // alarmMsg and alarmId are recorded wherever they appear, but the object
                        // reaches the result only when an alarmInfo end tag is seen.
                        alarmInfo = new AlarmInfo();
                        break;  
                    case XmlPullParser.START_TAG:     
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        if ("status".equalsIgnoreCase(xpp.getName())) {
                            // The status element overwrites the default here as in
                            // parseUpdateInfo; a later errorPage close still sets "1".
                            uploadMetaInfo.setStatus(xpp.nextText());
                        } else if ("objectId".equalsIgnoreCase(xpp.getName())) {
                            // objectId is stored as text on the result itself.
                            uploadMetaInfo.setObjectId(xpp.nextText());
                        } else if ("alarmMsg".equalsIgnoreCase(xpp.getName())) {
                            alarmInfo.setAlarmMsg(xpp.nextText());
                        } else if ("alarmId".equalsIgnoreCase(xpp.getName())) {
                            alarmInfo.setAlarmId(xpp.nextText());
                        } else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            uploadMetaInfo.setSignatureVerified(xpp.nextText());
                        }
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            uploadMetaInfo.setErrorInfo(errorInfo);
                            uploadMetaInfo.setStatus("1");
                        }else if ("alarmInfo".equalsIgnoreCase(xpp.getName())) {
                            // Without an alarmInfo element the alarm stays unset, even if its
                            // fields were read.
                            uploadMetaInfo.setAlarmInfo(alarmInfo);
                        } 
                        break;
                    default:  
                         
                        break;  
                }    
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
        return uploadMetaInfo;
    }
    
    /**
     * Parses an uploader reply: the address and the port both stay text, the port unconverted.
     */
    public static UploaderInfo parseUploaderInfo(String xml) {
        if(TextUtils.isEmpty(xml)) {
            return null;
        }
        UploaderInfo uploaderInfo = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
            factory.setNamespaceAware(true);  
            XmlPullParser xpp = factory.newPullParser();  
            xpp.setInput(new StringReader(xml));   
            int eventType = xpp.getEventType();  
            ErrorInfo errorInfo = null;
            boolean done = false;  
            while (!done)  {     
                switch (eventType) 
                {  
                    case XmlPullParser.START_DOCUMENT:     
                        uploaderInfo = new UploaderInfo();
                        uploaderInfo.setStatus("0");
                        uploaderInfo.setSignatureVerified("1");
                        break;  
                    case XmlPullParser.START_TAG:     
                        if ("errorPage".equalsIgnoreCase(xpp.getName())) {
                            errorInfo = new ErrorInfo();
                        } else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorCode(xpp.nextText());
                        } else if ("errorName".equalsIgnoreCase(xpp.getName())) {
                            errorInfo.setErrorName(xpp.nextText());
                        } 
                        
                        if ("uploaderIP".equalsIgnoreCase(xpp.getName())) {
                            uploaderInfo.setUploaderIP(xpp.nextText());
                        } else if ("uploaderPort".equalsIgnoreCase(xpp.getName())) {
                            // The port is not checked for being numeric or in range.
                            uploaderInfo.setUploaderPort(xpp.nextText());
                        } else if ("signatureServer".equalsIgnoreCase(xpp.getName())) { 
                            uploaderInfo.setSignatureVerified(xpp.nextText());
                        }
                        break;    
                    case XmlPullParser.END_TAG:   
                        if("errorPage".equalsIgnoreCase(xpp.getName())) {
                            uploaderInfo.setErrorInfo(errorInfo);
                            // The uploader fields already read stay on the result beside the
                            // error.
                            uploaderInfo.setStatus("1");
                        }
                        break;
                    default:  
                         
                        break;  
                }    
                eventType = xpp.next();  
                if (eventType == XmlPullParser.END_DOCUMENT) {      
                    done = true;  
                }      
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
        return uploaderInfo;
    }
}
