import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;

// Efecto de plasma
public class Plasma implements Efecto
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
    final int TWEET = 1;
    // Does nothing unless both objects are initialised and the frame's lock was free.
    if(isOk() == true && grafico.isOk() == true && grafico.lock() == true)
    {
      DataBuffer dataBuffer = grafico.imgBackBuffer.getRaster().getDataBuffer();
      final int iSize = dataBuffer.getSize();
      // The cast needs a back buffer of 16-bit unsigned type.
      final short[] buffer = ((DataBufferUShort) dataBuffer).getData();
      
      grafico.unLock();
    }
    
    return isOk();
  }
  
  
  boolean bOk = false;
}
// fin de class
