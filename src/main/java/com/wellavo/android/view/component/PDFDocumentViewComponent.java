/*
 * Shows a PDF page inside the component framework by reusing the vudroid document view. The
 * constructor wires a PDF decode service plus page, progress and zoom models that report back to
 * this view. play() then jumps to the page named by the data and opens the file from external
 * storage. Most other ComponentView calls do nothing here, so the document stays open until the
 * view itself is discarded.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.PdfModel;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.File;
import java.io.InputStream;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.core.DocumentViewNew;
import org.vudroid.core.models.CurrentPageModel;
import org.vudroid.core.models.DecodingProgressModel;
import org.vudroid.core.models.ZoomModel;
import org.vudroid.pdfdroid.codec.PdfContext;

public class PDFDocumentViewComponent extends DocumentViewNew implements ComponentView{
	public ComponentData pdfData = null;
	
	public PDFDocumentViewComponent(Context context){
		super(context);
	}

	/**
	 * Any exception during setup is only reported as a short toast, and the models after the
	 * failing step are left unset. pdfData is assigned before the first step that can throw.
	 */
	public PDFDocumentViewComponent(Context context, ComponentData cd) {
		super(context);
        try
        {
        	pdfData = cd;
        	
            setDecodeService(new DecodeServiceBase(new PdfContext()));
            DecodingProgressModel decodingProgressModel = new DecodingProgressModel();
            decodingProgressModel.addEventListener(this);
            currentPageModel = new CurrentPageModel();
            currentPageModel.addEventListener(this);
            setPageModel(currentPageModel);
            setProgressModel(decodingProgressModel);
            zoomModel = new ZoomModel();
            initMultiTouchZoomIfAvailable(zoomModel);
            zoomModel.addEventListener(this);
            setKeepScreenOn(true);            
            
            pdfData = cd;
        } catch (Exception e)
        {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	public void load() {
	}

	@Override
	public void play() {
    	String state = Environment.getExternalStorageState();
    	// The model's page number is 1-based text, so "3" becomes index 2. A non-numeric value
    	// throws here, and data that is not a PdfModel fails the cast.
    	goToPage(Integer.valueOf(((PdfModel)pdfData).getPageNumber()) - 1);
        // Nothing is opened unless external storage is mounted. The path is the storage root plus
        // "/" plus the same file name handed to prepareFile just before.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdPath = Environment.getExternalStorageDirectory();
            BitmapLoader2.getInstance().prepareFile(getContext(), ((PdfModel)pdfData).getFileName());
            openDoc(sdPath.getPath() + "/" + ((PdfModel)pdfData).getFileName());          
        }
	}

	public void onEnd() {
	}

	@Override
	public void stop() {		
	}

	@Override
	public void hide() {		
	}

	@Override
	public void playAnimation() {		
	}
	@Override
	public ComponentData getData(){
		return pdfData;
	}
	@Override
	public void show() {		
	}

	@Override
	public void setListener(ComponentListener listener) {
		
	}
	@Override
	public void setData(ComponentData cd) {
		pdfData = cd;		
	}
	@Override
	public void pause() {		
	}

	@Override
	public void resume() {		
	}	
	
    @Override
	public void setRotation(float rotation) {
		
	};

	@Override
	public void loadImage(InputStream is) {
		
	}

}
