/*
 * Implements the Efecto lifecycle with one bOk flag: init sets it, end and finalize clear it, and
 * inicio, fin and run report it. run takes the frame's lock, reads the back buffer as 16-bit
 * samples and releases the lock in finally.
 */
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;

// Efecto algo
public class EfectoAlgo implements Efecto
{
  public void init()
  {
    end();
    
    bOk = true;
  }
  
  public void end()
  {
    if(isOk() == true)
    {
      bOk = false;
    }
  }
  
  public void finalize() throws Throwable
  {
    end();
    
    super.finalize();
  }
  
  public final boolean isOk()
  {
    return bOk;
  }
  
  public boolean inicio()
  {
    return isOk();
  }
  
  public boolean fin()
  {
    return isOk();
  }
  
  public boolean run(FrameGrafico grafico, int ms)
  {
    if(isOk() == true && grafico.isOk() == true && grafico.lock() == true)
    {
      try
      {
        DataBuffer dataBuffer = grafico.imgBackBuffer.getRaster().getDataBuffer();
        final int iSize = dataBuffer.getSize();
        // The cast needs a frame built with an unsigned-short image type.
        final short[] buffer = ((DataBufferUShort) dataBuffer).getData();
      }
      finally
      {
        grafico.unLock();
      }
    }
    
    return isOk();
  }
  
  
  boolean bOk = false;
}
// fin de class
