import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

// Frame que mapaea a una imagen y crea gráficos sobre
// la imagen.
public class FrameGrafico extends Frame
{
  FrameGrafico()
  { 
  }
  
  // Parámetros:
  //   iSizeX:  Ancho
  //   iSizeY:  Alto
  //  iSurface: Superficie:
  //            BufferedImage.TYPE_INT_ARGB : 32 bits, valores de 0 a 255
  //            BufferedImage.TYPE_USHORT_555_RGB : 16 bits
  //            Más info:
  //              java.awt.image.BufferedImage
  public void init(int iSizeX, int iSizeY, int iSurfaceType)
  {
    // Releases any earlier window and buffer before a new init.
    end();
    
    this.iSurfaceType = iSurfaceType;
    this.iSizeX = iSizeX;
    this.iSizeY = iSizeY;
    
    setSize(this.iSizeX, this.iSizeY);
    // The frame must be visible before its size is used for the buffer.
    show();
    toFront();
    
    imgBackBuffer = new BufferedImage(this.iSizeX, this.iSizeY, this.iSurfaceType);
    grfBackBuffer = imgBackBuffer.createGraphics();
    
    bOk = true;
  }
  
  public void end()
  {
    if(isOk() == true)
    {
      bOk = false;
    
      // Closes the window first, then frees the buffer's Graphics2D.
      dispose();
    
      grfBackBuffer.dispose();
      grfBackBuffer = null;
      imgBackBuffer = null;
    }
  }
  
  public void finalize() throws Throwable
  {
    end();
    
    super.finalize();
  }
  
  
  public boolean isOk()
  {
    return bOk;
  }
  
  public boolean isLocked()
  {
    return bLocked;
  }
  
  /**
   * This is synchronised, as effects and repaints run on different threads. It returns false if
   * the lock is already held.
   */
  public synchronized boolean lock()
  {
    if(bLocked == false)
    {
      return bLocked = true;
    }
    return false;
  }
  
  public synchronized boolean unLock()
  {
    if(bLocked == true)
    {
      bLocked = false;
      return true;
    }
    return false;
  }
  
  public void update(Graphics gr)
  {
    // A repaint while an effect holds the lock draws nothing.
    if(isOk() == true && gr != null && lock() == true)
    {
      Graphics2D grf = (Graphics2D) gr;
      
      grf.drawImage(imgBackBuffer, null, 0, 0);  
      
      unLock();
    }
  }
  
  
  public void paint(Graphics gr)
  {
    // Painting goes through update, so both paths respect the lock.
    update(gr);
  }
  
  ////
  boolean bOk = false;
  
  int iSizeX;
  int iSizeY;
  boolean bLocked;
  int iSurfaceType;
  // Superficie
  BufferedImage imgBackBuffer;
  // Graphics2D
  Graphics2D grfBackBuffer;
}
