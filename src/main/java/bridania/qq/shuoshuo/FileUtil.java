/*
 * Copies or unpacks bundled and downloaded files onto local storage, and saves or reads text in
 * the app's private files folder. All three extraction routines resolve each entry's target
 * through entryFile, which throws IOException for any entry whose canonical path leaves the
 * destination, so an entry such as "../x" ends that extraction. copy and unzip read from the app's
 * assets, while upZipFile and upZipFile1 read an archive already on disk. The text helpers report
 * results through shuju.getToast, and sd calls rawTXT.readFile when the file is missing.
 */
package bridania.qq.shuoshuo;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.http.util.EncodingUtils;

public class FileUtil {
	
	/**
	 * 从assets复制文件到指定目录，目标文件已存在时不复制
	 */
	public static void copy(Context context,String assetFileName, String savePath,String saveName)
	{
		String f=savePath+"/" + saveName;
		File dir = new File(savePath); // 获得该文件夹
		System.out.println("正在复制");
		if (!dir.exists()) {
			// mkdir creates only the last folder, so the parent of savePath must already exist for
			// the copy to succeed.
			dir.mkdir();
		}
		try {
			// An existing target is kept as is, so a changed asset is not copied over an earlier
			// copy.
			if(!new File(f).exists())
			{  
				InputStream in = context.getResources().getAssets().open(assetFileName);
				FileOutputStream fos = new FileOutputStream(f);
				byte[] buffer = new byte[7168];
				int count = 0;
				//循环从输入流读取 buffer字节            
				while ((count = in.read(buffer)) > 0) {
					 fos.write(buffer, 0, count);                    
				}                
				//关闭流
				fos.close();
				in.close();
			}
		} catch (Exception e) {
			// Failures, including a missing asset, are only printed, so the caller gets no signal;
			// a partly written file stays and, because existence is checked first, later calls
			// leave it in place.
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * 将assets中的zip文件解压到指定目录
	 */
	public static void unzip(Context context,String filename,String savepath) {  
		
		AssetManager am = context.getAssets();
		
		try {
			InputStream is = am.open(filename);
			// Entries are read in archive order from one stream; zin.read() returns -1 at the end
			// of the current entry, so the inner loop copies exactly one entry's bytes.
			ZipInputStream zin = new ZipInputStream(is);  
			ZipEntry entry = zin.getNextEntry();  
			while (entry != null) {  					 
				File dir = new File(savepath); // 获得该文件夹
				dir.mkdir();
				if(!entry.isDirectory())
				{
					// An entry that escapes savepath makes entryFile throw IOException, which the
					// outer catch takes, so the remaining entries are not extracted.
					File file = entryFile(savepath + File.separator, savepath + File.separator + entry.getName());  
					try {
						file.createNewFile();
					} catch (Exception e) {
						e.printStackTrace();
						// break leaves the entry loop, skipping all later entries, but zin.close()
						// below still runs.
						break;
					}  
					FileOutputStream out = new FileOutputStream(file);  
					int b;  
					while ((b = zin.read()) != -1) {  
						out.write(b);  
					}  
					out.close();  
				}
				else
				{
					// 去掉目录名末尾的分隔符
					String name=entry.getName();
					// Directory names end with a separator, so "img/" becomes "img" before the
					// target is built.
					String dirName=name.substring(0, name.length()-1);
					File entryDir = entryFile(savepath + File.separator, savepath + File.separator + dirName);  
					// mkdir makes one level, so nested folders appear only when their parent
					// folder's entry came earlier in the archive.
					entryDir.mkdir();
				}
				entry = zin.getNextEntry();  
			}  

			zin.close();  

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  
	}
	
	/**
	 * 把文本保存到应用的files目录
	 * @param filename 文件名
	 * @param str 要保存的内容
	 */
	public static void shuotxt(String filename, String str){
		// The folder is a fixed path inside the package's private data rather than one obtained
		// from a Context.
		File filePath=new File("/data/data/bridania.qq.shuoshuo/files");
		
		if (!filePath.exists()) {
			filePath.mkdir();
		}
		String path="/data/data/bridania.qq.shuoshuo/files/"+filename;
		File file=new File(path);
		FileOutputStream out;
		try {
			// Passing false truncates any earlier content, and getBytes uses the platform default
			// charset, which on Android is UTF-8, matching how sd decodes it.
			out = new FileOutputStream(file,false);
			out.write(str.getBytes());
			out.close();
			shuju.getToast("修改成功");
				
		} catch (FileNotFoundException e) {
			shuju.getToast("保存失败！");
			e.printStackTrace();
		}catch(Exception e){
			shuju.getToast("保存失败");
		}
		
	}
	
	/**
	 * 读取应用files目录下的文本，文件不存在时返回null
	 */
public static String sd(Context context,String filename){
		
		String str="";
		String path="/data/data/bridania.qq.shuoshuo/files/"+filename;	
		if (new File(path).exists()) {
			
			try {
				FileInputStream in=new FileInputStream(path);
				// For a local file available() gives its remaining length, so this buffer holds
				// the whole file and one read normally fills it.
				byte[] buffer=new byte[in.available()];
				in.read(buffer);
				str=EncodingUtils.getString(buffer, "utf-8");
				in.close();
				return str;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {			
			// The raw resource ras is read through rawTXT.readFile, but its result is not used
			// here and the method still returns null.
			rawTXT.readFile(context,R.raw.ras);
		}
		
		return null;
	}
	
	
	/**
	 * 解压缩zip文件到指定目录
	 * @param zipfile
	 * @param topath
	 * @throws ZipException
	 * @throws IOException
	 */

	public static void upZipFile(File zipfile , String topath)throws ZipException,IOException {
		
		File f = new File(topath);
		if(!f.exists()){
			// mkdirs builds the whole chain of missing folders, unlike the single mkdir in copy
			// and unzip.
			f.mkdirs();
		}
		ZipFile zf = new ZipFile(zipfile); 
		String base = topath + File.separator;
		System.out.println("已开始");
		// ZipFile reads entries from the archive's central directory, and each one is opened
		// separately through getInputStream.
		for(Enumeration<?> entries = zf.entries();entries.hasMoreElements();){
			
			
			ZipEntry entry = ((ZipEntry)entries.nextElement());
			if(entry.isDirectory()){//是目录
				String path = topath + File.separator + entry.getName();
				entryFile(base, path).mkdirs();
				continue;
			}
			
			String path = topath + File.separator + entry.getName();  
            File file = entryFile(base, path);  
			InputStream in = zf.getInputStream(entry);
            // createNewFile needs the parent folder to exist, which here depends on an earlier
            // directory entry for it.
            if (!file.exists()) {  
                file.createNewFile();   
            }
			// FileOutputStream truncates the file, so a file already at that path is overwritten.
			OutputStream out = new FileOutputStream(file);
			byte[] buff = new byte[1024];
			int len;
			while((len = (in.read(buff)))>0){
				out.write(buff,0,len);
				out.flush();
			}
			
			// Streams are closed only when copying succeeds; an IOException leaves them open and
			// propagates to the caller.
			in.close();
			out.close();
		}
		zf.close();
	}
	
	/**
	 * 解压缩zip文件到指定目录，自动创建上级目录并设置可执行
	 * @param zipfile
	 * @param topath
	 * @throws ZipException
	 * @throws IOException
	 */

	public static void upZipFile1(File zipfile , String topath)throws ZipException,IOException {
		
		File f = new File(topath);
		if(!f.exists()){
			f.mkdirs();
		}
		ZipFile zf = new ZipFile(zipfile); 
		String base = topath + File.separator;
		for(Enumeration<?> entries = zf.entries();entries.hasMoreElements();){
			
			
			ZipEntry entry = ((ZipEntry)entries.nextElement());
			
			String path = topath + File.separator + entry.getName();  
            // The path is checked before the directory branch, so folder entries get the same
            // containment test as files.
            File file = entryFile(base, path);  
			if(entry.isDirectory()){//是目录
				file.mkdirs();
				continue;
			}
			InputStream in = zf.getInputStream(entry);
            if (!file.exists()) {  
            	// Missing parents are created here, so archives with no directory entries still
            	// extract.
            	File parent = file.getParentFile();
            	if(!parent.exists())
            		parent.mkdirs();
                file.createNewFile();
                // setExecutable(true) sets the owner's execute bit, and only on files created in
                // this call; existing files are overwritten but keep their mode.
                file.setExecutable(true);
                 
            }
			OutputStream out = new FileOutputStream(file);
			byte[] buff = new byte[1024];
			int len;
			while((len = (in.read(buff)))>0){
				out.write(buff,0,len);
				out.flush();
			}
			
			in.close();
			out.close();
		}
		zf.close();
	}
	
	/**
	 * 返回解压目标文件，路径必须位于目标目录之内
	 */
	private static File entryFile(String baseDir, String path) throws IOException {
		File file = new File(path);
		// getCanonicalPath resolves ".." segments and symbolic links, so the comparison uses real
		// locations on disk.
		String base = new File(baseDir).getCanonicalPath();
		// The trailing separator keeps a sibling from passing: with base "/data/out", the path
		// "/data/outside/x" fails because it lacks the "/data/out/" prefix.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		String target = file.getCanonicalPath();
		// A target equal to the base itself is accepted, for example an entry named ".".
		if (!target.equals(base) && !target.startsWith(prefix)) {
			throw new IOException("Zip entry outside target directory: " + path);
		}
		return file;
	}

}
